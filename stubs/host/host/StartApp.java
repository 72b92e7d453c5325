// Starts the app the way its host does: Robolectric launches LoginActivity (the launcher) against
// the exam web service stand-in, then prints the screen's texts and writes a screenshot to
// target/screenshots/LoginActivity.png (tests run in target/). Not a test: see the README.
// -Dexam.api=http://127.0.0.1:PORT/WebService/Service.asmx/ points it at a running stand-in;
// without it, it starts one in-process.
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbevio.bvpbkjglobal.LoginActivity;
import com.selbevio.bvpbkjglobal.exam.SPUtils;

import examservice.ExamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String api = System.getProperty("exam.api");
        ExamService service = api == null || api.isEmpty() ? ExamService.start(0) : null;
        pointAt(service != null ? service.api() : api);
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " against " + SPUtils.api);
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("screenshots/LoginActivity.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        if (service != null) {
            service.stop();
        }
    }

    /**
     * Points every web service address of the app at the stand-in whose api URL is given.
     */
    public static void pointAt(String api) {
        String base = api.substring(0, api.indexOf('/', "http://".length()) + 1);
        SPUtils.api = api;
        SPUtils.imageprofileurl = base + "WebService/";
        SPUtils.imageurl = base + "admin/";
        SPUtils.quurl = base + "admin/QuestionImages/";
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("  [" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

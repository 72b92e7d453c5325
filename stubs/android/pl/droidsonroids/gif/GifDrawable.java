// Stand-in for android-gif-drawable's GifDrawable: the served library's native GIF decoder cannot
// load under the Robolectric host, so this one shows the asset's (first) picture as a still
// bitmap and never animates, so its listeners are never called.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        // Undecodable data leaves no bitmap; the library throws.
        super(null, decode(assets, assetName));
    }

    private static android.graphics.Bitmap decode(AssetManager assets, String assetName) throws IOException {
        try (InputStream in = assets.open(assetName)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public void addAnimationListener(AnimationListener listener) {
    }
}

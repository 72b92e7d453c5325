// Stand-in for the exam web service (NOT the real service): serves the app's API from its own in-memory H2 database.
package examservice;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small HTTP server answering the app's {@code /WebService/Service.asmx/<Method>} calls with
 * {@code {"Status":"True"|"False","Message":...,"Data":[...]}}, every value a JSON string.
 * Each instance has its own in-memory database seeded from seed.sql (beside this class).
 */
public final class ExamService {
    private static final String PREFIX = "/WebService/Service.asmx/";
    /** Where profile photos are served: the app's imageprofileurl followed by the student's Image. */
    private static final String PHOTOS = "/WebService/";
    private static final String BAD_LOGIN = "Invalid mobile number or password";
    private static final String BAD_OTP = "OTP is not match";
    private static final AtomicInteger DATABASES = new AtomicInteger();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final Connection db;
    /** The OTP last sent to each student; it is checked here and never handed to the app. */
    private final Map<Integer, String> otps = new HashMap<>();

    private ExamService(HttpServer server, Connection db) {
        this.server = server;
        this.db = db;
    }

    /** Starts a fresh server on 127.0.0.1 (port 0 = any free port) with a freshly seeded database. */
    public static ExamService start(int port) {
        String url = "jdbc:h2:mem:exam" + DATABASES.incrementAndGet()
                + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
        Connection db = null;
        try {
            db = DriverManager.getConnection(url);
            try (InputStream in = ExamService.class.getResourceAsStream("seed.sql"); Statement st = db.createStatement()) {
                if (in == null) throw new IllegalStateException("seed.sql not found beside ExamService.class");
                st.execute(new String(in.readAllBytes(), UTF_8));
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExamService service = new ExamService(server, db);
            server.createContext("/", service::handle);
            server.start();
            return service;
        } catch (IOException | SQLException e) {
            closeQuietly(db);
            throw new IllegalStateException("Cannot start the exam service stand-in: " + e.getMessage(), e);
        }
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String api() {
        return base() + PREFIX.substring(1);
    }

    public void stop() {
        server.stop(0);
        closeQuietly(db);
    }

    public static void main(String[] args) {
        ExamService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Exam service stand-in (not the real service) at " + service.api());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            if (method.isEmpty() || method.contains("/")) {
                byte[] photo = path.startsWith(PHOTOS) ? photo(path.substring(PHOTOS.length())) : null;
                if (photo != null) {
                    send(ex, 200, "image/jpeg", photo);
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
                }
                return;
            }
            System.out.println("[exam-service stand-in] " + ex.getRequestMethod() + " " + method);
            Map<String, Object> reply;
            try {
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
                synchronized (this) {
                    reply = dispatch(method, p);
                }
            } catch (Exception e) {
                reply = fail(e.getMessage() == null ? e.toString() : e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    // ---------------------------------------------------------------- methods

    private Map<String, Object> dispatch(String method, Map<String, String> p) throws SQLException {
        return switch (method) {
            case "AppLogin" -> appLogin(p);
            case "BVP_User_Registration_App" -> register(p);
            case "BVP_UserDetails" -> notEmpty("Student not found", "select StudentName, FatherName, Mobile, Email, DOB, City,"
                    + " SchoolName as SchoolName1, District, PrantName, BranchName as BranchName1, Country, HomeTown, Category,"
                    + " Image, NRIState, State, RegionId, PrantId, BranchID from students where ID=?", num(p, "AID"));
            case "BVP_User_UpdateProfile_App" -> updateProfile(p);
            case "LoadState" -> list("select StateID, StateName from states order by StateName");
            case "BVP_GetCountryForCombo" -> list("select CountryID, CountryName from countries order by CountryID");
            case "BVP_GetRegionForCombo" -> list("select Id, Region from regions order by Id");
            case "BVP_GetPrantForCombo" -> list("select Id, PrantName from prants where RegionId=? order by Id", num(p, "RegionId"));
            case "BVP_GetBranchForCombo" -> list("select Id, BranchName from branches where PrantId=? order by Id", num(p, "PrantId"));
            case "NotificationByCustomer" -> notEmpty("No notification",
                    "select Title, Descri, RTS from notifications where StudentID=? order by RTS desc, Id desc", num(p, "Student"));
            case "LoadExamMock" -> notEmpty("No mock test found", "select e.ExamID, s.CourseName, e.IconImage as ExamIconImage, e.ExamName as SubjectName"
                    + " from exams e join subjects s on s.SubjectID=e.SubjectID where e.Kind='MOCK' order by e.ExamID");
            case "LoadExam" -> list("select SubjectID, CourseName, SubjectIconImage, SubjectDescription, RTS from subjects order by SubjectID");
            case "LoadExamNew" -> list("select e.ExamID as SubjectID, e.ExamName as SubjectName,"
                    + " concat((select count(*) from questions q where q.ExamID=e.ExamID), ' Questions') as SubjectDescription,"
                    + " case when exists(select 1 from submissions s where s.StudentID=? and s.ExamID=e.ExamID) then 'Y' else 'N' end"
                    + " as SubjectStatus from exams e where e.SubjectID=? and e.Kind='REAL' order by e.ExamID",
                    num(p, "Student"), num(p, "Subject"));
            case "LoadSampleExamNew" -> notEmpty("No sample exam found", "select ExamID, Duration as StudentExamDuration from exams where Kind='SAMPLE' order by ExamID");
            case "BVP_SelectRuleMaster" -> list("select RuleText as \"Text\" from rules order by Id");
            case "LoadSampleQuestionByExam" -> questions(p, false);
            case "LoadQuestionByExam" -> questions(p, true);
            case "SubmitSampleQuestion" -> submit(p, false);
            case "SubmitQuestion" -> submit(p, true);
            case "ForgotPassword" -> notEmpty("Mobile number is not registered", "select ID, StudentName, Mobile, Email, Passw,"
                    + " ActiveStatus, MemberType, Subject, LastLogin, SchoolName, FatherName, FatherBusiness, Address, Post, Tehsil,"
                    + " District, State, Pincode from students where Mobile=? order by ID", str(p, "Mobile"));
            case "SendOTP" -> sendOtp(num(p, "StudentID"));
            case "CheckOTP" -> otpMatches(num(p, "StudentID"), str(p, "OTP")) ? ok("OTP verified", List.of()) : fail(BAD_OTP);
            case "ChangePassword" -> changePassword(num(p, "StudentID"), str(p, "OTP"), str(p, "Password"));
            default -> fail("Unknown method: " + method);
        };
    }

    private Map<String, Object> appLogin(Map<String, String> p) throws SQLException {
        String mobile = str(p, "Mobile"), password = str(p, "Password");
        if (mobile.isEmpty() || password.isEmpty()) return fail(BAD_LOGIN);
        int n = update("update students set DeviceID=?, FirebaseID=?, LastLogin=LOCALTIMESTAMP(0) where Mobile=? and Passw=?",
                str(p, "DeviceID"), str(p, "Firebase"), mobile, password);
        if (n == 0) return fail(BAD_LOGIN);
        return ok("Login successful", rows("select IsExam, Msg, ID, StudentName, Mobile, Email, Passw, ActiveStatus, MemberType,"
                + " Course, Subject, LastLogin, SchoolName, Address from students where Mobile=? and Passw=? order by ID", mobile, password));
    }

    private Map<String, Object> register(Map<String, String> p) throws SQLException {
        String name = b64(p, "Name"), mobile = str(p, "MobileNo"), password = str(p, "Password");
        if (name.isEmpty()) return fail("Name is required");
        if (mobile.isEmpty()) return fail("Mobile number is required");
        if (password.isEmpty()) return fail("Password is required");
        if (!rows("select ID from students where Mobile=? and lower(StudentName)=lower(?)", mobile, name).isEmpty()) {
            return fail("A student named " + name + " is already registered with mobile number " + mobile);
        }
        List<Map<String, String>> subject = rows("select SubjectID, CourseName from subjects order by SubjectID fetch first 1 row only");
        Object subjectId = subject.isEmpty() ? null : num(subject.get(0), "SubjectID");
        String course = subject.isEmpty() ? "" : subject.get(0).get("CourseName");
        String category = str(p, "Category"), college = b64(p, "College");
        update("insert into students(StudentName, FatherName, Mobile, Email, Passw, ActiveStatus, MemberType, Course, Subject,"
                + " SchoolName, District, State, IsExam, Msg, Category, CatOthers, PrantName, BranchName, DOB, City, Country, College,"
                + " HomeTown, NRIState, RegionId, PrantId, BranchID, DeviceID, FirebaseID)"
                + " values (?, ?, ?, ?, ?, 'Y', ?, ?, ?, ?, ?, ?, 'Y', '', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                name, b64(p, "FathersName"), mobile, str(p, "Email"), password, category, course, subjectId,
                college, b64(p, "District"), num(p, "StateId"), category, str(p, "CatOthers"), b64(p, "PrantName"),
                b64(p, "BranchName"), str(p, "DOB"), b64(p, "City"), b64(p, "Country"), college, b64(p, "HomeTown"),
                nriState(p), num(p, "RegionId"), num(p, "PrantId"), num(p, "BranchId"), str(p, "DeviceID"), str(p, "FirebaseID"));
        return ok("Registration successful", List.of());
    }

    private Map<String, Object> updateProfile(Map<String, String> p) throws SQLException {
        int id = num(p, "UserID");
        if (rows("select ID from students where ID=?", id).isEmpty()) return fail("Student not found");
        String name = b64(p, "Name");
        if (name.isEmpty()) return fail("Name is required");
        String category = str(p, "Category"), college = b64(p, "College");
        update("update students set Category=?, MemberType=?, CatOthers=?, PrantName=?, BranchName=?, StudentName=?, FatherName=?,"
                + " DOB=?, Email=?, Mobile=coalesce(nullif(?, ''), Mobile), Passw=coalesce(nullif(?, ''), Passw), District=?, City=?,"
                + " State=?, NRIState=?, Country=?, College=?, SchoolName=?, HomeTown=?, RegionId=?, PrantId=?, BranchID=?,"
                + " FirebaseID=?, DeviceID=? where ID=?",
                category, category, str(p, "CatOthers"), b64(p, "PrantName"), b64(p, "BranchName"), name, b64(p, "FathersName"),
                str(p, "DOB"), str(p, "Email"), str(p, "MobileNo"), str(p, "Password"), b64(p, "District"), b64(p, "City"),
                num(p, "StateId"), nriState(p), b64(p, "Country"), college, college, b64(p, "HomeTown"),
                num(p, "RegionId"), num(p, "PrantId"), num(p, "BranchId"), str(p, "FirebaseID"), str(p, "DeviceID"), id);
        String photo = str(p, "Image");
        if (!photo.isEmpty()) {
            update("update students set Photo=?, Image=? where ID=?", Base64.getMimeDecoder().decode(photo), id + ".jpg", id);
        }
        return ok("Profile updated successfully", rows("select ID, StudentName, Mobile, Email, Passw, ActiveStatus, MemberType,"
                + " Course, Subject, LastLogin, SchoolName, Address, FatherName, FatherBusiness, Image from students where ID=?", id));
    }

    /** Sample questions can be loaded any number of times; a REAL paper only until it is submitted. */
    private Map<String, Object> questions(Map<String, String> p, boolean once) throws SQLException {
        int student = num(p, "Student"), exam = num(p, "Exam");
        if (once && !rows("select s.ExamID from submissions s join exams e on e.ExamID=s.ExamID"
                + " where s.StudentID=? and s.ExamID=? and e.Kind='REAL'", student, exam).isEmpty()) {
            return fail("You have already taken this exam");
        }
        List<Map<String, String>> rows = rows("select q.RefNo, q.QuestionID, q.ExamID as Exam, e.SubjectID as Subject, q.Question,"
                + " q.OptionA, q.OptionB, q.OptionC, q.OptionD, q.OptionE, q.OptionF, q.QuestionAnswer, q.QuestionDisplayTime,"
                + " q.QuestionMarks, q.isImage, q.QImage, q.AImage, q.BImage, q.CImage, q.DImage, q.EImage, q.FImage, q.NagetiveMarks"
                + " from questions q join exams e on e.ExamID=q.ExamID where q.ExamID=? order by q.QuestionID", exam);
        if (rows.isEmpty()) return fail("No question found");
        for (Map<String, String> row : rows) row.put("StudentID", String.valueOf(student));
        return ok("Success", rows);
    }

    /** Runs the app's own SQL as sent (in one transaction), then scores the student's active answers for that exam. */
    private Map<String, Object> submit(Map<String, String> p, boolean recordSubmission) throws SQLException {
        int student = num(p, "Student"), exam = num(p, "Exam");
        String sql = p.getOrDefault("QuestionDetail", "");
        if (sql.isBlank()) return fail("QuestionDetail is empty");
        db.setAutoCommit(false);
        try (Statement st = db.createStatement()) {
            st.execute(sql);
            if (recordSubmission && rows("select ExamID from submissions where StudentID=? and ExamID=?", student, exam).isEmpty()) {
                update("insert into submissions(StudentID, ExamID) values (?, ?)", student, exam);
            }
            db.commit();
        } catch (SQLException e) {
            db.rollback();
            return fail(e.getMessage());
        } finally {
            db.setAutoCommit(true);
        }
        int total = 0, seen = 0, right = 0, wrong = 0;
        BigDecimal marks = BigDecimal.ZERO;
        for (Map<String, String> r : rows("select IsSeen, QuestionAnswer, QuestionAttemptedAnswer, QuestionMarks, NagetiveMarks"
                + " from M_EmployeeAttempedsampleQuestions where EmpID=? and Exam=? and ActiveStatus='Y'", student, exam)) {
            total++;
            if (r.get("IsSeen").trim().equalsIgnoreCase("Y")) seen++;
            String attempted = r.get("QuestionAttemptedAnswer").trim();
            if (attempted.isEmpty()) continue;
            if (attempted.equalsIgnoreCase(r.get("QuestionAnswer").trim())) {
                right++;
                marks = marks.add(decimal(r.get("QuestionMarks")));
            } else {
                wrong++;
                marks = marks.subtract(decimal(r.get("NagetiveMarks")));
            }
        }
        Map<String, String> detail = new LinkedHashMap<>();
        detail.put("Total", String.valueOf(total));
        detail.put("Seen", String.valueOf(seen));
        detail.put("UnSeen", String.valueOf(total - seen));
        detail.put("RightAnswered", String.valueOf(right));
        detail.put("Wrong", String.valueOf(wrong));
        detail.put("TotalNumber", marks.stripTrailingZeros().toPlainString());
        detail.put("Persantage", total == 0 ? "0.00"
                : BigDecimal.valueOf(right * 100L).divide(BigDecimal.valueOf(total), 2, RoundingMode.HALF_UP).toPlainString());
        List<Map<String, String>> main = rows("select ExamID, ExamTypeID from exams where ExamID=?", exam);
        if (main.isEmpty()) main = List.of(Map.of("ExamID", String.valueOf(exam), "ExamTypeID", ""));
        Map<String, Object> reply = ok("Exam submitted successfully", List.of());
        reply.put("Main", main);
        reply.put("ExamDetail", List.of(detail));
        return reply;
    }

    private Map<String, Object> sendOtp(int student) throws SQLException {
        if (rows("select ID from students where ID=?", student).isEmpty()) return fail("Student not found");
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.out.println("[exam-service stand-in] SendOTP: OTP for student " + student + " is " + otp + " (no SMS sent)");
        otps.put(student, otp);
        return ok("OTP sent", List.of());
    }

    /** The OTP that SendOTP would have sent by SMS to the student, or null; what the student reads. */
    public synchronized String otpSentTo(int student) {
        return otps.get(student);
    }

    private boolean otpMatches(int student, String otp) {
        return !otp.isEmpty() && otp.equals(otps.get(student));
    }

    private Map<String, Object> changePassword(int student, String otp, String password) throws SQLException {
        if (!otpMatches(student, otp)) return fail(BAD_OTP);
        if (password.isEmpty()) return fail("Password is required");
        if (update("update students set Passw=? where ID=?", password, student) == 0) return fail("Student not found");
        otps.remove(student);
        return ok("Password changed successfully", List.of());
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> ok(String message, List<Map<String, String>> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Status", "True");
        reply.put("Message", message);
        reply.put("Data", data);
        return reply;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> reply = ok(message, List.of());
        reply.put("Status", "False");
        return reply;
    }

    /** Status True even when empty (the app shows its own fallback row). */
    private Map<String, Object> list(String sql, Object... args) throws SQLException {
        List<Map<String, String>> rows = rows(sql, args);
        return ok(rows.isEmpty() ? "No record found" : "Success", rows);
    }

    private Map<String, Object> notEmpty(String emptyMessage, String sql, Object... args) throws SQLException {
        List<Map<String, String>> rows = rows(sql, args);
        return rows.isEmpty() ? fail(emptyMessage) : ok("Success", rows);
    }

    /** Rows keyed by column label (declared case is kept); SQL NULL becomes "". */
    private List<Map<String, String>> rows(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, String>> out = new ArrayList<>();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String v = rs.getString(i);
                    row.put(md.getColumnLabel(i), v == null ? "" : v);
                }
                out.add(row);
            }
            return out;
        }
    }

    private synchronized byte[] photo(String image) throws IOException {
        try (PreparedStatement ps = prepare("select Photo from students where Image=? and Photo is not null", image);
                ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getBytes(1) : null;
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    private int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args)) {
            return ps.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    private static String str(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    /** An id or number parameter; missing or malformed gives 0, which matches no seeded row. */
    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field the app sends Base64-encoded (Android's Base64.DEFAULT, with line breaks); not Base64 → as sent. */
    private static String b64(Map<String, String> p, String key) {
        String v = str(p, key);
        try {
            return new String(Base64.getMimeDecoder().decode(v), UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    /** The typed state name (StateName) is kept only for NRI students, whose state is not from the list. */
    private static String nriState(Map<String, String> p) {
        return str(p, "Category").equalsIgnoreCase("NRI") ? b64(p, "StateName") : "";
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static void closeQuietly(Connection db) {
        if (db == null) return;
        try (Statement st = db.createStatement()) {
            st.execute("SHUTDOWN");
        } catch (SQLException ignored) {
            // already closed
        }
        try {
            db.close();
        } catch (SQLException ignored) {
            // already closed
        }
    }
}

/*
 * Helpers that the Robolectric tests share to open screens, follow the intents those screens
 * start, wait for network answers and read back what is shown. A static block makes sure a local
 * server answers on the HTTP proxy port before any helper runs. open and next build activities
 * through setup, tap and pick walk the picker lists, and handBack delivers a child's result to its
 * parent explicitly. Every helper that waits goes through await, which drives the main looper.
 */
package com.brivorix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorix.commonlayout.LoadWrongLayout;
import com.brivorix.order.fill.TYBOrderFillActivity;
import com.brivorix.xueyao.brivorix.Home.MainActivity;
import com.brivorix.xueyao.brivorix.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Drives the app's screens as a user would, against the stand-in of the servers (stubs/server.py),
 * which it starts once when nothing listens on the proxy port yet.
 */
public final class Screens {

    static {
        // Both the proxy port and the trust store path must be set as system properties; if either
        // is missing and nothing is listening yet, the block ends in IllegalStateException.
        String port = System.getProperty("http.proxyPort");
        // Runs when the class is first initialised; if something already answers on the port,
        // nothing is started, which lets later initialisations reuse the server that is already
        // running.
        if (!listening(port)) {
            try {
                // The server's merged stdout and stderr go to a file beside the trust store, named
                // after it with .log appended.
                File log = new File(System.getProperty("javax.net.ssl.trustStore") + ".log");
                log.getParentFile().mkdirs();
                // The script path is relative, so the tests must run from the directory that
                // contains stubs/server.py; the port and the trust store path are its two
                // arguments.
                final Process server = new ProcessBuilder("python3", "stubs/server.py", port,
                        System.getProperty("javax.net.ssl.trustStore"))
                        .redirectErrorStream(true).redirectOutput(log).start();
                // The hook destroys the server process when the JVM exits, since nothing else
                // stops it.
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                // Polls every 100 ms for up to 300 tries, about 30 seconds; if the port still does
                // not answer, the loop simply ends and no error is raised here.
                for (int i = 0; i < 300 && !listening(port); i++) {
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                throw new IllegalStateException("stand-in did not start", e);
            }
        }
    }

    private Screens() {
    }

    private static boolean listening(String port) {
        try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(port))) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Signs a fresh user in, so that each test sees only its own orders. */
    public static void signIn() {
        // commit writes synchronously, so TYBUser sees the new uid as soon as the next screen
        // opens; mode 0 is MODE_PRIVATE, the same mode TYBUser opens the file with.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("uid", "u" + System.nanoTime()).putString("account", "13800000000").commit();
    }

    public static <T extends Activity> T open(Class<T> type) {
        // setup drives the activity through create, start, postCreate, resume and visible, so the
        // returned activity is resumed and its views are attached.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the screen that {@code from} started last, with the intent it was started with. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            // The class is loaded by its component name, so the new activity runs its real code
            // with the extras the caller put into the intent.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands what a finished screen set as its result back to the screen that started it. */
    public static void handBack(Activity child, Activity parent) {
        // receiveResult matches child.getIntent() against the intents the parent started for a
        // result, so the child must have been built by next from the intent the parent sent; the
        // parent's onActivityResult then gets the child's result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(Callable<Boolean> condition) {
        try {
            // Idling before each check runs whatever background threads have posted to the main
            // thread, so a reply handled on the UI thread is visible to the condition.
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, or an interrupted sleep, fails the test as an
            // AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
        // Reached only when all 500 rounds pass without the condition holding.
        fail("timed out");
    }

    /** The list once its rows have come back from the server. */
    public static ListView loaded(Activity activity, int listId) {
        final ListView list = (ListView) activity.findViewById(listId);
        // A non-null adapter counts as the rows having arrived, so this relies on the screen
        // setting its adapter only once the reply is in.
        await(() -> list.getAdapter() != null);
        return list;
    }

    public static String row(ListView list, int position) {
        // A fresh row is built with no recycled view, so the text read is exactly what the
        // adapter's getView writes for that position; the cast needs a TextView row.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /** Taps the row that shows {@code text}. */
    public static void tap(ListView list, String text) {
        // The whole displayed text must match exactly, and the first match wins, so with duplicate
        // names the earliest row is always tapped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i).equals(text)) {
                // With a null view, performItemClick still calls the list's OnItemClickListener
                // with the position, and passes the position as the id as well.
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no row " + text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a city for the order form's field through the province and city screens. */
    public static void pickCity(Activity form, int field, String province, String city) {
        pick(form, field, R.id.province_list_view, province, R.id.city_list_view, city);
    }

    /** Picks a car for the order form through the brand and series screens. */
    public static void pickCar(Activity form, String brand, String series) {
        pick(form, R.id.order_fill_select_car, R.id.benz_list_view, brand, R.id.car_list_view, series);
    }

    /** Taps the field, a row on each of the two picker screens, and hands the choice back. */
    private static void pick(Activity form, int field, int firstList, String first, int secondList,
            String second) {
        // The click starts the first picker, and next builds that picker from the intent the click
        // sent.
        form.findViewById(field).performClick();
        Activity firstScreen = next(form);
        tap(loaded(firstScreen, firstList), first);
        Activity secondScreen = next(firstScreen);
        tap(loaded(secondScreen, secondList), second);
        // Results go back innermost first: the second picker's result reaches the first picker
        // before the first picker's result is read, so the form receives whatever the first picker
        // set in response.
        handBack(secondScreen, firstScreen);
        handBack(firstScreen, form);
    }

    /** Fills the whole order form as a user would; the commit button is left to the caller. */
    public static Activity filledForm(String from, String to, String number, String name) {
        // Opening MainActivity first makes sure the city database file has been copied before the
        // pickers open.
        open(MainActivity.class);
        Activity form = open(TYBOrderFillActivity.class);
        // Both provinces and the car are fixed here, so callers vary only the two city names, the
        // car count and the contact name.
        pickCity(form, R.id.order_fill_start_city, "广东", from);
        pickCity(form, R.id.order_fill_aim_city, "北京", to);
        pickCar(form, "宝马", "X3");
        ((TextView) form.findViewById(R.id.order_fill_car_number)).setText(number);
        ((TextView) form.findViewById(R.id.order_fill_contact_name)).setText(name);
        ((TextView) form.findViewById(R.id.order_fill_contact_mobile)).setText("13912345678");
        return form;
    }

    /** Commits the form and waits for the screen that the answer opens, or its dialog. */
    public static void commit(final Activity form) {
        // The latest dialog is remembered before the click, so a dialog left over from an earlier
        // commit cannot end the wait.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.order_fill_commit_button).performClick();
        // && binds tighter than ||, so the wait ends either when a screen has been started or when
        // a new dialog that is not a ProgressDialog appears; a progress dialog does not count.
        await(() -> shadowOf(form).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    }

    /** The title and message of the dialog shown last. */
    public static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Joins title and message with a bar, so title A and message B give A|B, and the tests
        // compare that as one string.
        return shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage();
    }

    /** The error or empty screen the activity shows once its request has ended. */
    public static LoadWrongLayout wrongScreen(final Activity activity) {
        // Checks the first child of the content frame, so the wait holds only once the activity
        // has replaced its whole content with a LoadWrongLayout.
        await(() -> content(activity) instanceof LoadWrongLayout);
        return (LoadWrongLayout) content(activity);
    }

    private static Object content(Activity activity) {
        // android.R.id.content is the frame that setContentView fills; child 0 is the root view
        // set last.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the action with the servers out of reach: the proxy points at a closed port. */
    public static void unreachable(Runnable action) throws Exception {
        // The current port is saved first so that the finally block can restore it even if the
        // action throws.
        String port = System.getProperty("http.proxyPort");
        String closed;
        // Binding port 0 lets the OS pick a free port; closing the socket at once leaves nothing
        // listening there, so connections through it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = String.valueOf(socket.getLocalPort());
        }
        // Both the http and the https proxy ports are switched, so requests fail whatever their
        // scheme.
        System.setProperty("http.proxyPort", closed);
        System.setProperty("https.proxyPort", closed);
        try {
            action.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyPort", port);
        }
    }
}

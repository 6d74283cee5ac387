package talronix.matrix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

import crmservice.CrmService;
import talronix.matrix.util.Utility;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the CRM service stand-in runs in-process on a free loopback port,
 * Utility.URL points at it, and AsyncTasks run their background part at once so that each
 * screen's call chain finishes when the main looper is idled.
 */
public abstract class JobTest {

    static CrmService service;

    @BeforeClass
    public static void startService() throws Exception {
        service = CrmService.start(0);
        Utility.URL = service.url();
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the way the app does and lets its first calls finish. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Follows the last startActivity of a screen into the screen it started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** Signs in as the service's demo user from the launcher and returns the Dashboard. */
    static DashboardActivity signIn() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_login_username, "demo");
        type(login, R.id.edt_login_password, "demo123");
        click(login, R.id.btn_login);
        return next(login, DashboardActivity.class);
    }
}

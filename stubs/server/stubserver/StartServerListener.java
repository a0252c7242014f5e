// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the stub shop server before the tests, outside Robolectric's sandbox (named in the pom's surefire config). */
public class StartServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        ShopServer.start();
    }
}

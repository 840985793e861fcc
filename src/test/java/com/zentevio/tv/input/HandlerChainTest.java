/*
 * Checks how HandlerChain routes parsed commands. With a plugin bound, key, pointer and S commands
 * go to it through its Binder interface. Without one, pointer moves stay on screen and clicks are
 * written as adb input lines to Remote.ADB_LOG. setUp initialises the screen layout, prepares the
 * chain and clears the log, so each test sees only its own lines.
 */
package com.zentevio.tv.input;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zentevio.tv.Remote;
import com.zentevio.tv.command.Command;
import com.zentevio.tv.device.LayoutAdapter;
import com.zentevio.tv.plugin.PluginServiceStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandlerChainTest {
    /** A plugin on the far side of Binder that records what it gets. */
    static class RecordingPlugin extends PluginServiceStub {
        /**
         * Records calls in order as text, so one list assertion checks both content and sequence.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void execute(String command) {
            calls.add("execute " + command);
        }

        @Override
        public void setState(int state) {
        }

        @Override
        public void dispatchKeyEvent(KeyEvent event) {
            calls.add((event.getAction() == KeyEvent.ACTION_DOWN ? "down " : "up ") + event.getKeyCode());
        }

        @Override
        public void setPosition(int dx, int dy) {
            calls.add("move " + dx + " " + dy);
        }

        @Override
        public void dispatchMotionEvent(MotionEvent event) {
        }

        @Override
        public boolean isSupported(String command) {
            return false;
        }

        @Override
        public boolean isRunning(String command) {
            return false;
        }

        @Override
        public IBinder asBinder() {
            // Returning itself lets asInterface turn this object into the interface the chain is
            // given.
            return this;
        }
    }

    private HandlerChain chain;

    @Before
    public void setUp() {
        LayoutAdapter.init(RuntimeEnvironment.getApplication());
        chain = new HandlerChain(RuntimeEnvironment.getApplication());
        chain.prepare();
        // Deleting the log makes exists() and adbLines() reflect only this test.
        Remote.ADB_LOG.delete();
    }

    @Test
    public void pluginGetsKeysAndPointerOverBinder() {
        RecordingPlugin plugin = new RecordingPlugin();
        chain.setPluginService(PluginServiceStub.asInterface(plugin));
        for (String line : asList("[K,0,4]", "[K,1,19]", "[K,2,19]", "[P,3,10,-5]", "[P]", "[S,1,x]")) {
            // Each of these lines must report as handled; the line itself is the assertion
            // message.
            assertTrue(line, chain.handle(new Command(line)));
        }
        assertFalse(chain.handle(new Command("[A,1,x]")));
        // Key value 0 gives down then up, while 1 and 2 give only down or only up; the click and
        // the S command arrive through execute as their command text.
        assertEquals(asList("down 4", "up 4", "down 19", "up 19", "move 10 -5", "execute [P,0]", "execute [S,1,x]"),
                plugin.calls);
        // With a plugin bound, nothing is written to the adb log.
        assertFalse(Remote.ADB_LOG.exists());

        // After finalize the chain no longer has a plugin, so the S command is no longer handled.
        chain.finalize();
        assertFalse(chain.handle(new Command("[S,1,x]")));
    }

    @Test
    public void withoutPluginPointerStaysOnScreenAndOtherCommandsPass() throws Exception {
        // The huge move is clamped, so the pointer sits at the screen width on x and at 0 on y.
        assertTrue(chain.handle(new Command("[P,3,100000,-100000]")));
        assertTrue(chain.handle(new Command("[P]")));
        assertEquals(asList("shell input tap " + LayoutAdapter.getScreenWidth() + " 0"), Remote.adbLines(1));
        // Without a plugin, S and V commands are left to other handlers.
        assertFalse(chain.handle(new Command("[S,1,x]")));
        assertFalse(chain.handle(new Command("[V,0,x]")));
    }
}

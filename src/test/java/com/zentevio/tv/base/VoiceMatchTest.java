/*
 * Checks that spoken voice commands are rewritten into app-open commands by matching them against
 * installed app labels. Each package is added to the shadow package manager first, and only then
 * is AppRegistry initialised and given it, so the registry finds a label to match against.
 */
package com.zentevio.tv.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zentevio.tv.SampleApps;
import com.zentevio.tv.command.Command;
import com.zentevio.tv.input.EventFilterChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceMatchTest {
    /**
     * A fresh chain is built for each line, the text is parsed into a Command, and the result is
     * returned as text, so a match shows up as a rewritten command.
     */
    private static String filter(String line) {
        return new EventFilterChain().filter(new Command(line)).toString();
    }

    @Test
    public void spokenTextMatchesLabelsThroughPinyinAndNumerals() {
        Application app = RuntimeEnvironment.getApplication();
        SampleApps.add(app, "com.sample.one", "第一频道", 0);
        SampleApps.add(app, SampleApps.LIVE, "电视直播", 0);
        SampleApps.add(app, SampleApps.WEATHER, "天气预报", 0);
        AppRegistry.init(app);
        AppRegistry.addPackage("com.sample.one");
        AppRegistry.addPackage(SampleApps.LIVE);
        AppRegistry.addPackage(SampleApps.WEATHER);

        // The digit in the spoken text matches the label's written numeral, and the match becomes
        // an A command with value 1 plus the package and activity class.
        assertEquals("[A,1,com.sample.one,com.sample.one.MainActivity]", filter("[V,0,第1频道]"));
        // another character of the same sound
        assertEquals("[A,1,com.sample.live,com.sample.live.MainActivity]", filter("[V,0,电视只播]"));
        // too little of the label: no match, the command passes unchanged
        assertEquals("[V,0,天气]", filter("[V,0,天气]"));
        // A key command is not voice input, so it is returned unchanged.
        assertEquals("[K,0,4]", filter("[K,0,4]"));
    }
}

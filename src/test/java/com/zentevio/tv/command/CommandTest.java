/*
 * Checks parsing of the bracketed command text, mapping of named actions to commands, and the
 * announce line that advertises the device. In that line the JSON part carries a port field only
 * when formatting is asked for it.
 */
package com.zentevio.tv.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zentevio.tv.base.KDService;
import com.zentevio.tv.device.LayoutAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommandTest {
    @Test
    public void textParsesBetweenTheBrackets() {
        // Text outside the brackets is ignored, and spaces around each field are trimmed.
        Command command = new Command("x[ K , 1 ,19 ]y");
        assertEquals(CommandType.K, command.type);
        assertEquals(1, command.value);
        assertEquals("19", command.getArg(0));
        // Asking for an argument past the last one gives null rather than throwing.
        assertNull(command.getArg(1));
        assertEquals("[K,1,19]", command.toString());
        // A missing value is printed as 0.
        assertEquals("[P,0]", new Command("[P]").toString());
        assertThrows(IllegalArgumentException.class, () -> new Command("K,1,19"));
        // An unknown type letter is refused just like missing brackets.
        assertThrows(IllegalArgumentException.class, () -> new Command("[Z,1]"));
    }

    @Test
    public void actionNamesBecomeCommands() {
        assertEquals("[K,0,19]", CommandUtils.parse("KDKBUP").toString());
        // BGOK and ENDOK give values 1 and 2 for the same key code 23, while a plain key name
        // gives 0.
        assertEquals("[K,1,23]", CommandUtils.parse("KDKBBGOK").toString());
        assertEquals("[K,2,23]", CommandUtils.parse("KDKBENDOK").toString());
        assertEquals("[K,0,4]", CommandUtils.parse("KDKBBACK").toString());
        // Fields after an underscore become arguments, so MOVE_10_-5 gives value 3 with arguments
        // 10 and -5.
        assertEquals("[P,3,10,-5]", CommandUtils.parse("KDMSMOVE_10_-5").toString());
        assertEquals("[P,0]", CommandUtils.parse("KDMSCLICK").toString());
        assertEquals("[A,1,com.sample.live]", CommandUtils.parse("KDOPEN_com.sample.live").toString());
        assertEquals("[A,2,com.sample.live]", CommandUtils.parse("KDUNINSTALL_com.sample.live").toString());
        // Unmapped names give null instead of a command.
        assertNull(CommandUtils.parse("KDUPDATE"));
        assertNull(CommandUtils.parse("HELLO"));
    }

    @Test
    public void announceLineCarriesTheTcpPortUnlessTypeOne() throws Exception {
        // LayoutAdapter must be initialised before format is called.
        LayoutAdapter.init(RuntimeEnvironment.getApplication());
        KDService.deviceName = "客厅电视";
        String line = CommandUtils.format(0, 9990);
        // The fields are type, port, device name, an empty field, 2 and 6, followed by the JSON
        // object and a CRLF ending.
        assertTrue(line.startsWith("0,9990,客厅电视,,2,6,{"));
        assertTrue(line.endsWith("}\r\n"));
        assertEquals("9990", new JSONObject(line.substring(line.indexOf('{'))).getString("port"));
        // With type 1 the second field is 6091 whatever port is passed in.
        assertTrue(CommandUtils.format(1, 9990).startsWith("1,6091,客厅电视,"));
        // toJsonString alone never includes a port.
        assertFalse(new JSONObject(CommandUtils.toJsonString()).has("port"));
    }
}

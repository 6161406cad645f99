package app.modbus;

import uk.co.norrotec.util.Variable;
import xml.BooleanNode;
import xml.IntegerNode;
import xml.SettingsNode;

/**
 * Parser for the general settings element: one child for each element
 * {@link SlaveSettings#writeTo} writes.  Settings this build does not hold
 * (their holders are null) are not recognised.
 */
final class SlaveSettingsParser extends SettingsNode
{
    final SlaveSettings owner;

    SlaveSettingsParser(SlaveSettings owner)
    {
        this.owner = owner;
    }

    @Override
    public SettingsNode getChild(String name)
    {
        // The ranges are those of the general settings page.
        if (name.equals("slaveid"))
            return integer(owner.slaveId, 0, 255);
        if (name.equals("tracing"))
            return flag(owner.tracing);
        if (name.equals("rawtracing"))
            return flag(owner.rawTracing);
        if (name.equals("logreads"))
            return flag(owner.logReads);
        if (name.equals("logwrites"))
            return flag(owner.logWrites);
        if (name.equals("poll"))
            return flag(owner.poll);
        if (name.equals("singlevalue"))
            return flag(owner.singleValue);
        if (name.equals("continuepolling"))
            return flag(owner.continuePolling);
        // The delays and the reply timeout have no upper limit short of Integer.MAX_VALUE.
        if (name.equals("requestdelay"))
            return integer(owner.requestDelay, 0, Integer.MAX_VALUE);
        if (name.equals("responsedelay"))
            return integer(owner.responseDelay, 0, Integer.MAX_VALUE);
        if (name.equals("passdelay"))
            return integer(owner.passDelay, 0, Integer.MAX_VALUE);
        if (name.equals("retries"))
            return integer(owner.retries, 0, 100);
        if (name.equals("replytimeout"))
            return integer(owner.replyTimeout, 0, Integer.MAX_VALUE);
        // The bounds are 5 * 4 = 20 and 0xfffe = 65534.
        if (name.equals("maxpdu"))
            return integer(owner.maxPdu, 5 * 4, 0xfffe);
        if (name.equals("enforcecountlimits"))
            return flag(owner.enforceCountLimits);
        if (name.equals("strictchecking"))
            return flag(owner.strictChecking);
        if (name.equals("allowlongmessages"))
            return flag(owner.allowLongMessages);
        // Unknown names give null. So do known names whose setting holder is null, through flag
        // and integer below.
        return null;
    }

    /**
     * A null setting gives null, so a setting this build does not hold is treated like an unknown
     * child.
     */
    private static SettingsNode flag(Variable setting)
    {
        return setting == null ? null : new BooleanNode(new SettingSetter(setting));
    }

    /**
     * Every integer setting goes through its own SettingSetter, which passes the parsed value to
     * the Variable untyped.
     */
    private static SettingsNode integer(Variable setting, int min, int max)
    {
        return setting == null ? null : new IntegerNode(min, max, new SettingSetter(setting));
    }
}

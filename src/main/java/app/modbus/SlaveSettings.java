/*
 * Holds the settings for talking to a Modbus slave as Variable holders and writes them to a config
 * file. The constructor gives most holders defaults and leaves six of them null. writeTo emits the
 * settings in a fixed order and skips any of those six that are null. createSerializer supplies
 * the node that reads these settings back from a config file.
 */
package app.modbus;

import uk.co.norrotec.util.SimpleValueHolder;
import uk.co.norrotec.util.Variable;
import xml.ConfigFileWriter;
import xml.ConfigElementSource;
import xml.SettingsNode;

import java.io.IOException;

/** This class contains the settings used when communicating with a Modbus
 *  slave.
 */
public class SlaveSettings implements ConfigElementSource
{
  private final AppDescriptor owner;
  
  /**
   * Holds an OperatingMode when present; it is written using its toString form.
   */
  final Variable mode;
  final Variable poll;
  /**
   * The slave ID sent in requests, 1 by default.
   */
  final Variable slaveId;
  final Variable tracing;
  final Variable rawTracing;
  final Variable logReads;
  final Variable logWrites;
  final Variable singleValue;
  final Variable continuePolling;
  /**
   * The delay holders hold Integer values. requestDelay defaults to 0 and is always written, while
   * responseDelay and passDelay may be null.
   */
  final Variable requestDelay;
  final Variable responseDelay;
  final Variable passDelay;
  final Variable retries;
  final Variable replyTimeout;
  /**
   * Defaults to 253, the largest PDU size Modbus allows.
   */
  final Variable maxPdu;
  final Variable enforceCountLimits;
  final Variable strictChecking;
  final Variable allowLongMessages;



  /**
   *  Constructs a {@code SlaveSettings} object.
   *  
   *  @param owner The object with which this {@code SlaveSettings} object is
   *  associated.
   */
  public SlaveSettings(AppDescriptor owner)
  {
    this.owner = owner;

    // Default values; settings left null are not written.
    this.tracing = new SimpleValueHolder(false);
    this.rawTracing = new SimpleValueHolder(false);
    this.logReads = new SimpleValueHolder(false);
    this.logWrites = new SimpleValueHolder(false);
    this.slaveId = new SimpleValueHolder(1);
    this.requestDelay = new SimpleValueHolder(0);
    this.poll = null;
    this.singleValue = null;
    this.continuePolling = null;
    this.passDelay = null;
    this.mode = null;
    this.responseDelay = null;

    // Link defaults are two retries, a reply timeout of 1000, a 253 maximum PDU, count limits and
    // strict checking on, and long messages off.
    this.retries = new SimpleValueHolder(2);
    this.replyTimeout = new SimpleValueHolder(1000);
    this.maxPdu = new SimpleValueHolder(253);
    this.enforceCountLimits = new SimpleValueHolder(true);
    this.strictChecking = new SimpleValueHolder(true);
    this.allowLongMessages = new SimpleValueHolder(false);
  }



  /**
   * The getters return the holders themselves, so callers read and change the live values that
   * writeTo later writes.
   */
  public final Variable getSlaveId()
  {
    return slaveId;
  }



  public final Variable getTracing()
  {
    return tracing;
  }



  public final Variable getRawTracing()
  {
    return rawTracing;
  }



  /**
   * getSingleValue, getPoll, getContinuePolling, getResponseDelay and getPassDelay return null
   * while their holders are null, so callers must check before use.
   */
  public final Variable getSingleValue()
  {
    return singleValue;
  }



  public final Variable getPoll()
  {
    return poll;
  }



  public final Variable getContinuePolling()
  {
    return continuePolling;
  }



  public final Variable getRequestDelay()
  {
    return requestDelay;
  }



  public final Variable getResponseDelay()
  {
    return responseDelay;
  }



  public final Variable getPassDelay()
  {
    return passDelay;
  }



  public final Variable getRetries()
  {
    return retries;
  }



  public final Variable getReplyTimeout()
  {
    return replyTimeout;
  }



  public final Variable getMaxPdu()
  {
    return maxPdu;
  }



  public final Variable getEnforceCountLimits()
  {
    return enforceCountLimits;
  }



  public final Variable getStrictChecking()
  {
    return strictChecking;
  }



  public final Variable getAllowLongMessages()
  {
    return allowLongMessages;
  }



  /**
   * Writes settings in a fixed order. Each holder must hold the type cast here: OperatingMode, Integer
   * or Boolean. A holder of another type fails with ClassCastException, and a null value fails
   * with NullPointerException on unboxing.
   */
  public final void writeTo(ConfigFileWriter writer) throws IOException
  {
    if (mode != null)
      writer.write("mode", ((OperatingMode) mode.getValue()).toString());
    writer.write("slaveid", ((Integer) slaveId.getValue()).intValue());
    writer.write("tracing", ((Boolean) tracing.getValue()).booleanValue());
    writer.write("rawtracing", ((Boolean) rawTracing.getValue()).booleanValue());
    writer.write("logreads", ((Boolean) logReads.getValue()).booleanValue());
    writer.write("logwrites", ((Boolean) logWrites.getValue()).booleanValue());
    if (poll != null)
      writer.write("poll", ((Boolean) poll.getValue()).booleanValue());
    if (singleValue != null)
      writer.write("singlevalue", ((Boolean) singleValue.getValue()).booleanValue());
    if (continuePolling != null)
      writer.write("continuepolling", ((Boolean) continuePolling.getValue()).booleanValue());
    // requestdelay is written in every case, unlike responsedelay and passdelay, which depend on
    // their holders being present.
    writer.write("requestdelay", ((Integer) requestDelay.getValue()).intValue());
    if (responseDelay != null)
      writer.write("responsedelay", ((Integer) responseDelay.getValue()).intValue());
    if (passDelay != null)
      writer.write("passdelay", ((Integer) passDelay.getValue()).intValue());
    writer.write("retries", ((Integer) retries.getValue()).intValue());
    writer.write("replytimeout", ((Integer) replyTimeout.getValue()).intValue());
    writer.write("maxpdu", ((Integer) maxPdu.getValue()).intValue());
    writer.write("enforcecountlimits", ((Boolean) enforceCountLimits.getValue()).booleanValue());
    writer.write("strictchecking", ((Boolean) strictChecking.getValue()).booleanValue());
    writer.write("allowlongmessages", ((Boolean) allowLongMessages.getValue()).booleanValue());
  }



  /**
   * The returned parser is built around this object, so the settings it reads go into these same
   * holders.
   */
  @Override
  public final SettingsNode createSerializer()
  {
    return new SlaveSettingsParser(this);
  }
}

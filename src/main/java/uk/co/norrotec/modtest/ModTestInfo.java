/*
 * Fixed application name and description for the product, with the version taken from Version at
 * each call.
 */
package uk.co.norrotec.modtest;


import uk.co.norrotec.util.Version;

final class ModTestInfo implements app.modbus.Product
{
    public String
    getVersion ()
    {
        return Version.getVersion ();
    }

    public String
    getAppName ()
    {
        return "ModTest";
    }

    public String
    getDescription ()
    {
        return "Modbus Tester";
    }

}

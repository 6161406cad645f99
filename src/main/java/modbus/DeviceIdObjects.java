package modbus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The device identification objects of function 43/14, by object id: 0-2 basic, 3-0x7F regular,
 * 0x80-0xFF extended (private).
 */
public class DeviceIdObjects implements Cloneable {
    /**
     * Standard names of ids 0 to 6, indexed by id.
     */
    private static final String[] STANDARD_NAMES = {
        "VendorName", "ProductCode", "MajorMinorRevision", "VendorUrl", "ProductName",
        "ModelName", "UserApplicationName"
    };

    /**
     * A TreeMap, so ids iterate ascending; getIds, idsBetween and the lastKey in
     * getConformityLevel rely on that order.
     */
    private final TreeMap<Integer, byte[]> objects = new TreeMap<Integer, byte[]>();
    private final Map<Integer, String> names = new TreeMap<Integer, String>();

    public DeviceIdObjects() {
    }

    public void add(final int id, final byte[] value) {
        objects.put(id, value);
    }

    /**
     * The object ids present, ascending.
     */
    public ArrayList<Integer> getIds() {
        return new ArrayList<Integer>(objects.keySet());
    }

    /**
     * The name given to an object, else its standard name.
     */
    public String getName(final int id) {
        final String name = names.get(id);
        if (name != null)
            return name;
        if (id >= 0 && id < STANDARD_NAMES.length)
            return STANDARD_NAMES[id];
        // Ids with no given or standard name, e.g. 0x85 gives "Object 85".
        return String.format("Object %02X", id);
    }

    public void setName(final int id, final String name) {
        names.put(id, name);
    }

    /**
     * The value as text, or "" if the object is absent.
     */
    public String getValue(final int id) {
        final byte[] value = objects.get(id);
        // ISO-8859-1 maps each byte to one char and back, so setValue(id, getValue(id)) keeps the
        // bytes.
        return value == null ? "" : new String(value, StandardCharsets.ISO_8859_1);
    }

    public void setValue(final int id, final String value) {
        objects.put(id, value.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * The object's bytes, or null if absent.
     */
    public Object getObject(final int id) {
        // The stored array itself, so changing it changes the object.
        return objects.get(id);
    }

    public byte[] getObjectBytes(final int id) {
        final byte[] value = objects.get(id);
        // An absent object gives an empty array rather than null.
        return value == null ? new byte[0] : value;
    }

    /**
     * Ids from max(first, low) through high, ascending; e.g. first 5 with range 0 to 2 gives none.
     */
    private List<Integer> idsBetween(final int first, final int low, final int high) {
        final List<Integer> ids = new ArrayList<Integer>();
        for (final Integer id : objects.keySet())
            if (id >= Math.max(first, low) && id <= high)
                ids.add(id);
        return ids;
    }

    /**
     * Basic objects (0-2) from first on.
     */
    public List<Integer> getBasicIds(final int first) {
        return idsBetween(first, 0, 2);
    }

    /**
     * Basic and regular objects (0-0x7F) from first on.
     */
    public List<Integer> getRegularIds(final int first) {
        return idsBetween(first, 0, 0x7F);
    }

    /**
     * All objects from first on.
     */
    public List<Integer> getExtendedIds(final int first) {
        return idsBetween(first, 0, 0xFF);
    }

    /**
     * 0x81, 0x82 or 0x83 for basic, regular or extended identification with single access, by the
     * highest object id present.
     */
    public int getConformityLevel() {
        // An empty set counts as basic; e.g. a highest id of 0x80 gives 0x83.
        if (objects.isEmpty() || objects.lastKey() <= 2)
            return 0x81;
        if (objects.lastKey() <= 0x7F)
            return 0x82;
        return 0x83;
    }

    /**
     * A copy with its own objects and names.
     */
    @Override
    public DeviceIdObjects clone() {
        final DeviceIdObjects copy = new DeviceIdObjects();
        for (final Map.Entry<Integer, byte[]> e : objects.entrySet())
            copy.objects.put(e.getKey(), e.getValue().clone());
        copy.names.putAll(names);
        return copy;
    }

    /**
     * Equal if the same objects have the same names and values.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof DeviceIdObjects))
            return false;
        final DeviceIdObjects other = (DeviceIdObjects)obj;
        if (!objects.keySet().equals(other.objects.keySet()))
            return false;
        // Names are compared through getName, so a set name equal to the standard name matches an
        // unset one.
        for (final Integer id : objects.keySet())
            if (!java.util.Arrays.equals(objects.get(id), other.objects.get(id))
                    || !getName(id).equals(other.getName(id)))
                return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Names are left out; objects that are equal have the same ids and bytes, so they still
        // hash alike.
        int h = 0;
        for (final Map.Entry<Integer, byte[]> e : objects.entrySet())
            h += e.getKey() ^ java.util.Arrays.hashCode(e.getValue());
        return h;
    }
}

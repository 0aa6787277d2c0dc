/*
 * Sends an object to a URL as a binary tag-length-value body over HTTP POST and turns the reply
 * body back into an object of a given class. postData encodes the request with encode, streams it
 * using the shared timeouts, buffers the whole reply and hands it to decode. encode and writeItem
 * recurse through arrays and beans, and read and readBean walk the same layout back. Both
 * directions use ReflectionHelper.getFields for each bean class's tag-to-field map. The timeouts
 * are static, so setTimeout changes every later call from any caller.
 */
package com.evrolor.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Wire format, big-endian: an item is tag (2 bytes), length (4 bytes), value. A bean is the items of
 * its non-null tagged fields; an array is one item of tag 0 per non-null element; String is UTF-8;
 * Integer 4, Short 2, Long and Date (millis) 8 bytes, Boolean 1 byte. Unknown tags are skipped.
 */
public final class HttpUtil
{

    /**
     * Milliseconds before a connection attempt gives up, 30 s by default; postData reads this and
     * readTimeout for every connection it opens.
     */
    private static int connectTimeout = 30 * 1000;

    private static int readTimeout = 30 * 1000;

    /**
     * Takes effect only for connections opened after the call; requests already in progress keep
     * the values they were given.
     */
    public static void setTimeout(int connectMs, int readMs)
    {
        connectTimeout = connectMs;
        readTimeout = readMs;
    }

    /**
     * Any failure is thrown as an IOException whose cause is the original exception.
     */
    public static Object postData(String url, Object request, Class responseClass) throws IOException
    {
        HttpURLConnection conn = null;
        try
        {
            byte[] body = encode(request);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Sends the body with a known Content-Length instead of buffering it inside the
            // connection; this must be set before getOutputStream.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Reading the input stream waits for the reply; for an error status HttpURLConnection
            // throws here, and the catch turns that into an IOException.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1;)
            {
                data.write(buf, 0, n);
            }
            in.close();
            // The reply is buffered whole because decode needs a byte array of known length.
            return decode(data.toByteArray(), responseClass);
        }
        catch (Exception e)
        {
            throw new IOException("post " + url + " failed", e);
        }
        finally
        {
            if (conn != null)
            {
                // Disconnecting in finally releases the connection on success and on every failure
                // alike.
                conn.disconnect();
            }
        }
    }

    public static byte[] encode(Object value)
    {
        // Scalars become their raw bytes without tag or length, and writeItem adds those around
        // them. Date reuses the Long branch, so it goes out as its millis in 8 bytes.
        if (value instanceof String)
        {
            return ((String) value).getBytes(StandardCharsets.UTF_8);
        }
        if (value instanceof Integer)
        {
            return ByteBuffer.allocate(4).putInt((Integer) value).array();
        }
        if (value instanceof Short)
        {
            return ByteBuffer.allocate(2).putShort((Short) value).array();
        }
        if (value instanceof Long)
        {
            return ByteBuffer.allocate(8).putLong((Long) value).array();
        }
        if (value instanceof Date)
        {
            return encode(((Date) value).getTime());
        }
        if (value instanceof Boolean)
        {
            return new byte[] {(byte) ((Boolean) value ? 1 : 0)};
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Arrays of primitives pass too: Array.get boxes each element, so an int[] encodes as
        // Integer items.
        if (value.getClass().isArray())
        {
            for (int i = 0; i < Array.getLength(value); i++)
            {
                writeItem(out, (short) 0, Array.get(value, i));
            }
        }
        else
        {
            try
            {
                // The map is ordered by tag, so fields go out in ascending tag order. Example: a
                // bean whose tag 1 field holds "ab" encodes as 00 01 00 00 00 02 61 62.
                for (Map.Entry<Short, Field> e : ReflectionHelper.getFields(value.getClass()).entrySet())
                {
                    writeItem(out, e.getKey(), e.getValue().get(value));
                }
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
        return out.toByteArray();
    }

    private static void writeItem(ByteArrayOutputStream out, short tag, Object value)
    {
        // A null value writes nothing, so a null field or element is simply absent from the
        // output.
        if (value != null)
        {
            byte[] data = encode(value);
            // The header comes first: the 2-byte tag, then the 4-byte length of the encoded value.
            // For example, an Integer element gives 00 00 00 00 00 04 followed by its 4 bytes.
            out.write(ByteBuffer.allocate(6).putShort(tag).putInt(data.length).array(), 0, 6);
            out.write(data, 0, data.length);
        }
    }

    public static Object decode(byte[] data, Class type)
    {
        return read(ByteBuffer.wrap(data), data.length, type);
    }

    /**
     * Reads a value of len bytes at the buffer's position and leaves the position after it.
     */
    private static Object read(ByteBuffer in, int len, Class type)
    {
        // end is fixed before reading so the final position(end) skips any bytes the type did not
        // consume. For example, an Integer item of length 6 reads 4 bytes and skips 2.
        int end = in.position() + len;
        Object value;
        if (type == String.class)
        {
            // The String is read from the backing array without moving the position; the final
            // position(end) then advances past it. Offsets match because decode wraps the whole
            // array.
            value = new String(in.array(), in.position(), len, StandardCharsets.UTF_8);
        }
        else if (type == Integer.class || type == int.class)
        {
            value = in.getInt();
        }
        else if (type == Short.class || type == short.class)
        {
            value = in.getShort();
        }
        else if (type == Long.class || type == long.class)
        {
            value = in.getLong();
        }
        else if (type == Date.class)
        {
            value = new Date(in.getLong());
        }
        else if (type == Boolean.class || type == boolean.class)
        {
            value = in.get() != 0;
        }
        else if (type.isArray())
        {
            List items = new ArrayList();
            while (in.position() < end)
            {
                // Element tags are read and ignored; each element's own length bounds its read.
                in.getShort();
                items.add(read(in, in.getInt(), type.getComponentType()));
            }
            // The array is built with the component type so primitive arrays work, since Array.set
            // unboxes each item. Null elements that encode dropped leave the decoded array
            // shorter.
            value = Array.newInstance(type.getComponentType(), items.size());
            for (int i = 0; i < items.size(); i++)
            {
                Array.set(value, i, items.get(i));
            }
        }
        else
        {
            value = readBean(in, end, type);
        }
        in.position(end);
        return value;
    }

    private static Object readBean(ByteBuffer in, int end, Class type)
    {
        try
        {
            // Needs a no-argument constructor, which may be private; if it is missing, the call
            // ends in an IllegalArgumentException naming the class.
            Constructor ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            Map<Short, Field> fields = ReflectionHelper.getFields(type);
            while (in.position() < end)
            {
                // Tags absent from the map are skipped by their length, and fields whose tags
                // never appear keep the constructor's values.
                Field field = fields.get(in.getShort());
                int len = in.getInt();
                if (field == null)
                {
                    in.position(in.position() + len);
                }
                else
                {
                    // The field's declared type picks the decoder, so primitive fields use the
                    // int, short, long or boolean branches.
                    field.set(bean, read(in, len, field.getType()));
                }
            }
            return bean;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}

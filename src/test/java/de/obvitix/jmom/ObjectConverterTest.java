/*
 * Checks ObjectConverter in both directions with small nested classes, each built to reach one
 * branch. The branches covered are inheritance and static fields, transient markers, the UseType
 * override, character handling and the single-argument constructor fallback. Expected documents
 * are compared as maps, so the order of keys does not matter.
 */
package de.obvitix.jmom;

import static org.junit.jupiter.api.Assertions.*;

import de.obvitix.jmom.annotations.Transient;
import de.obvitix.jmom.annotations.UseType;
import de.obvitix.jmom.exception.AmbiguousResultException;
import de.obvitix.jmom.exception.CharacterCastException;
import de.obvitix.jmom.exception.DeserializationException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ObjectConverterTest {
    static class Base {
        long id;
    }

    static class Point {
        /**
         * The initial 1 survives decoding only when the document has no x key; the decoding test
         * sends 2 to show that the stored value wins.
         */
        int x = 1;
    }

    static class Shape extends Base {
        /**
         * Being static, count is left out of every encoded document.
         */
        static int count = 1;
        String name;
        int[] sizes;
        Point[] points;
        float scale;
    }

    static class Account {
        String user;
        /**
         * pin is dropped through the annotation and cache through the Java modifier, so only user
         * is encoded, and decoding leaves both null.
         */
        @Transient
        String pin;
        transient String cache;
    }

    interface Named {
    }

    static class Tag implements Named {
        String label;
    }

    static class Holder {
        /**
         * The declared type is an interface with no constructor, so decoding works only because
         * the annotation names Tag.
         */
        @UseType(Tag.class)
        Named tag;
    }

    static class Email {
        String address;

        Email(String address) {
            this.address = address;
        }
    }

    static class Either {
        /**
         * A String argument fits both constructors, which makes decoding "a" ambiguous.
         */
        Either(String value) {
        }

        Either(CharSequence value) {
        }
    }

    private final ObjectConverter converter = new ObjectConverter();

    @Test
    void encodesObjectWithArraysToDocument() {
        Shape shape = new Shape();
        shape.id = 7;
        shape.name = "s";
        shape.sizes = new int[] {1, 2};
        shape.points = new Point[] {new Point()};
        shape.scale = 0.5f;
        // Map equality compares the int[] by identity, so this also checks that encode keeps the
        // same sizes array. The id from Base appears alongside the Shape fields.
        assertEquals(Map.of("name", "s", "sizes", shape.sizes, "points", List.of(Map.of("x", 1)), "scale", 0.5f, "id", 7L),
                converter.encode(shape, Shape.class, null));
    }

    @Test
    void decodesDocumentWithListsToObject() {
        // Numbers arrive as Integer and Double: 7 must become the long 7L and 0.5 the float 0.5f.
        Map<String, Object> document = Map.of("id", 7, "name", "s", "sizes", List.of(1, 2), "points",
                List.of(Map.of("x", 2)), "scale", 0.5);
        Shape shape = (Shape) converter.decode(document, Shape.class, null);
        assertEquals(7L, shape.id);
        assertEquals("s", shape.name);
        assertArrayEquals(new int[] {1, 2}, shape.sizes);
        assertEquals(2, shape.points[0].x);
        assertEquals(0.5f, shape.scale);
    }

    @Test
    void decodesArraysByTheirRules() {
        // Elements that do not fit the element type are skipped. A single value becomes a
        // one-element array, null elements are kept, and a byte[] comes back as the very same
        // instance.
        assertArrayEquals(new String[] {"a", "b"}, (String[]) converter.decode(List.of("a", 5, "b"), String[].class, null));
        assertArrayEquals(new String[] {"a"}, (String[]) converter.decode("a", String[].class, null));
        assertArrayEquals(new String[] {"a", null}, (String[]) converter.decode(Arrays.asList("a", null), String[].class, null));
        byte[] bytes = {1, 2};
        assertSame(bytes, converter.decode(bytes, byte[].class, null));
    }

    @Test
    void leavesTransientFieldsOut() {
        Account account = new Account();
        account.user = "u";
        account.pin = "1234";
        account.cache = "c";
        assertEquals(Map.of("user", "u"), converter.encode(account, Account.class, null));
        Account decoded = (Account) converter.decode(Map.of("user", "u", "pin", "1234", "cache", "c"), Account.class, null);
        assertNull(decoded.pin);
        assertNull(decoded.cache);
    }

    @Test
    void usesTheTypeGivenByUseType() {
        Holder holder = new Holder();
        Tag tag = new Tag();
        tag.label = "x";
        holder.tag = tag;
        Object document = converter.encode(holder, Holder.class, null);
        assertEquals(Map.of("tag", Map.of("label", "x")), document);
        Holder decoded = (Holder) converter.decode(document, Holder.class, null);
        assertEquals("x", assertInstanceOf(Tag.class, decoded.tag).label);
    }

    @Test
    void decodesOneLetterStringsToChars() {
        assertEquals('x', converter.decode("x", char.class, null));
        // The two-letter string fails with CharacterCastException itself, not wrapped in
        // DeserializationException.
        assertThrows(CharacterCastException.class, () -> converter.decode("xy", char.class, null));
    }

    @Test
    void buildsObjectsThroughTheOneConstructorThatAcceptsTheValue() {
        assertEquals("a@b", ((Email) converter.decode("a@b", Email.class, null)).address);
        assertThrows(AmbiguousResultException.class, () -> converter.decode("a", Either.class, null));
        // An empty document for a class without a no-argument constructor surfaces as
        // DeserializationException, whose cause is the NoSuchMethodException from the constructor
        // lookup.
        assertInstanceOf(NoSuchMethodException.class,
                assertThrows(DeserializationException.class, () -> converter.decode(Map.of(), Email.class, null)).getCause());
    }
}

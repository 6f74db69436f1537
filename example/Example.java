/*
 * Shows both directions of ObjectConverter. A filled Order is encoded into a map of its fields. A
 * map shaped like a stored document is then decoded back into a new Order, with its nested tags
 * and items converted along the way.
 */
import de.obvitix.jmom.ObjectConverter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Encodes an order to a document, then decodes a document as the driver returns it. */
public class Example {
    static class Item {
        String name;
        double price;
    }

    static class Order {
        String customer;
        int quantity;
        String[] tags;
        Item[] items;
    }

    public static void main(String[] args) {
        ObjectConverter converter = new ObjectConverter();

        Item pen = new Item();
        pen.name = "pen";
        pen.price = 1.5;
        Order order = new Order();
        order.customer = "Ada";
        order.quantity = 2;
        order.tags = new String[] {"office", "urgent"};
        order.items = new Item[] {pen};
        // Passing null as the field means no UseType annotation can apply, so the runtime class of
        // order picks which fields are written.
        Map<?, ?> document = (Map<?, ?>) converter.encode(order, Order.class, null);
        System.out.println("encoded: " + document + ", tags " + Arrays.toString((String[]) document.get("tags")));

        Map<String, Object> stored = Map.of("customer", "Bob", "quantity", 3, "tags", List.of("home"),
                "items", List.of(Map.of("name", "ink", "price", 4.25)));
        // The stored quantity 3 is an Integer and is accepted for the int field through its boxed
        // type, while the tags list is turned into a String[].
        Order decoded = (Order) converter.decode(stored, Order.class, null);
        System.out.println("decoded: customer=" + decoded.customer + ", quantity=" + decoded.quantity + ", tags="
                + List.of(decoded.tags) + ", first item=" + decoded.items[0].name + " at " + decoded.items[0].price);
    }
}

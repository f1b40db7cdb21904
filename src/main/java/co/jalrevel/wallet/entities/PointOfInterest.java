/*
 * Serializable map point with coordinates, logos and display text, plus an optional list of
 * delivery contacts nested under typeData.
 */
package co.jalrevel.wallet.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class PointOfInterest implements Serializable {
    public String id;
    public String title;
    /**
     * Boxed Doubles, so a missing coordinate stays null and unboxing it throws.
     */
    public Double latitude;
    public Double longitude;
    public String address;
    public DeliveryData typeData;

    public String titleLogoUrl;
    public String titleLogo;
    public String mapLogoUrl;
    public String mapLogo;
    public String name;
    public String description;

    /**
     * The nested types are Serializable too, since serializing a PointOfInterest also writes
     * typeData and its deliveries.
     */
    public static class DeliveryData implements Serializable{
        public ArrayList<Delivery> deliveries;
    }

    public static class Delivery implements Serializable{
        public String name;
        public String phone;
        public String categoryImage;

        public Delivery() {
        }

        /**
         * Returns only the name, so anything rendering a Delivery as a string shows just that; a
         * null name gives null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}

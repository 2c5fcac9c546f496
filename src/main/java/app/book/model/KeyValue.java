/*
 * Immutable key and value pair whose value is trimmed on construction, so a null value throws and
 * " a " equals "a". Equality compares both fields, and the hash sums their hashes.
 */
package app.book.model;

public class KeyValue {
   public final String key;
   public final String value;

   public KeyValue(String key, String value) {
      this.key = key;
      this.value = value.trim();
   }

   public boolean equals(Object other) {
      boolean equal = true;
      if (other == this) {
         return true;
      } else if (!(other instanceof KeyValue)) {
         return false;
      } else {
         KeyValue pair = (KeyValue)other;
         if (!this.key.equals(pair.key) || !this.value.equals(pair.value)) {
            equal = false;
         }

         return equal;
      }
   }

   public int hashCode() {
      return this.key.hashCode() + this.value.hashCode();
   }
}

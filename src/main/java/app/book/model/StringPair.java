/*
 * Immutable pair of group and name, ordered by group then name and equal only when both match; the
 * constructor takes name first, then group.
 */
package app.book.model;

public final class StringPair implements Comparable {
   public final String group;
   public final String name;

   static {
      new StringPair("", "");
   }

   /**
    * Compares group first and only on a tie compares name, so a pair in group x sorts before one
    * in group y whatever their names.
    */
   public int compareTo(Object other) {
      StringPair pair = (StringPair)other;
      int result = this.group.compareTo(pair.group);
      return result == 0 ? this.name.compareTo(pair.name) : result;
   }

   public StringPair(String name, String group) {
      this.name = name;
      this.group = group;
   }

   public boolean equals(Object other) {
      boolean equal = true;
      if (other == this) {
         return true;
      } else if (!(other instanceof StringPair)) {
         return false;
      } else {
         StringPair pair = (StringPair)other;
         if (!this.group.equals(pair.group) || !this.name.equals(pair.name)) {
            equal = false;
         }

         return equal;
      }
   }

   public int hashCode() {
      return this.group.hashCode() + this.name.hashCode();
   }
}

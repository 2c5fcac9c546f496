/*
 * Pairs an EnglishBook made from a title with a BigDecimal, and parses text into a BigDecimal.
 */
package app.book.model;

import java.math.BigDecimal;

public final class DecimalValue {
   public final EnglishBook book;
   public final BigDecimal value;

   public DecimalValue(String title, BigDecimal value) {
      this.book = new EnglishBook(title);
      this.value = value;
   }

   /**
    * Strips trailing zeros, so "1.500" gives 1.5; null or unparseable text returns null.
    */
   public static BigDecimal parse(String text) {
      if (text != null) {
         try {
            BigDecimal decimal = (new BigDecimal(text)).stripTrailingZeros();
            return decimal;
         } catch (NumberFormatException e) {
         }
      }

      return null;
   }
}

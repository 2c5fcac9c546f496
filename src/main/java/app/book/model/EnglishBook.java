/*
 * Book whose language is always "en" and whose equality and hash use only the title, so instances
 * with equal titles match as map keys.
 */
package app.book.model;

import app.book.common.BaseBook;

public class EnglishBook extends BaseBook {
   public EnglishBook(String title) {
      super(title);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EnglishBook)) {
         return false;
      } else {
         return this.getTitle().equals(((EnglishBook)other).getTitle());
      }
   }

   public String getLanguage() {
      return "en";
   }

   public int hashCode() {
      return this.getTitle().hashCode();
   }
}

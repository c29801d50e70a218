/*
 * Immutable event carrying one word id; equality, hash code and text form depend on that id alone.
 */
package wordset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WordSetEasyEvent {
   private final long wordId;

   public WordSetEasyEvent(long wordId) {
      this.wordId = wordId;
   }

   public final long getWordId() {
      return this.wordId;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof WordSetEasyEvent)) {
         return false;
      } else {
         WordSetEasyEvent other = (WordSetEasyEvent)o;
         return this.wordId == other.wordId;
      }
   }

   @Override
   public int hashCode() {
      // Long's hash xors the high and low 32 bits, so equal ids always hash alike; for example, id
      // 5 hashes to 5.
      return Long.valueOf(this.wordId).hashCode();
   }

   @Override
   @NotNull
   public String toString() {
      return "WordSetEasyEvent(wordID=" + this.wordId + ")";
   }
}

package util;

public final class Preconditions {
   /**
    * Returns the same reference, so the check can sit inline in an assignment.
    */
   public static <T> T checkNotNull(T reference, String errorMessage) {
      if (reference == null) {
         throw new NullPointerException(errorMessage);
      } else {
         return reference;
      }
   }
}

package mipl.mahatech;

public final class Manifest {
  /**
   * C2D_MESSAGE is this package's name "mipl.mahatech" followed by ".permission.C2D_MESSAGE",
   * matching the rule in the field's own doc comment.
   */
  public static final class permission {
    /**
     * Permission required to receive messages, and register to receive them.
     *
     * <p>The correct {@code android:name} value should be built by calling
     * {@link android.content.Context#getPackageName()}
     * and appending ".permission.C2D_MESSAGE" to the result. For example, if
     * {@link android.content.Context#getPackageName()} returns "com.my.package.name"
     * then the value should be "com.my.package.name.permission.C2D_MESSAGE". An example
     * of using this in an application manifest follows.
     *
     * {@code <permission android:name="com.my.package.name.permission.C2D_MESSAGE"
     * android:protectionLevel="signature"/>
     * <uses-permission android:name="com.my.package.name.permission.C2D_MESSAGE"/>}
     */
    public static final String C2D_MESSAGE = "mipl.mahatech.permission.C2D_MESSAGE";
  }
}

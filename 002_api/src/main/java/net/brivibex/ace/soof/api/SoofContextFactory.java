package net.brivibex.ace.soof.api;

/** Factory to return the SoofContext to perform SOOF Server operations
 */
public final class SoofContextFactory
{
  /**
   * Shared by all servlets. Each SoofServlet.init overwrites it, so the last registration wins.
   */
  private static volatile SoofContextFactoryInterface s_RegisteredFactory = null;

  private SoofContextFactory()
  {
    super();
  }


  static synchronized void registerSoofContextFactory(SoofContextFactoryInterface factory)
  {
    s_RegisteredFactory = factory;
  }

  /** Returns SoofContext from the registered factory
    * @return SoofContext
    */
  public static SoofContext getContext()
  {
    // Throws NullPointerException if no servlet has registered a factory yet.
    return s_RegisteredFactory.getContext();
  }


}

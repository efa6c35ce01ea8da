package net.brivibex.ace.soof.api;

/** Factory to return the SoofContext to perform SOOF Server operations
 */
public interface SoofContextFactoryInterface
{

  /** Returns SoofContext, hides kind of SoofContext being returned (e.g. Container, not Container)
    * @return SoofContext
    */
  SoofContext getContext();


}

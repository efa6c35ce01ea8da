package net.brivibex.ace.bpel.variables;

import java.util.Map;

/**
 * Defines an interface for classes that want to define how a bean's properties
 * are copied to and from other supported types.
 */
public interface PropertyCopier {
  /**
   * Copy the values of the named properties from the values in the map into properties on the
   * destination bean.
   *
   * @param dest the bean to copy properties to
   * @param src a map with keys equal to the names of the properties on the dest bean, and values
   * of the correct types to copy to those properties
   */
  void copyProperties(Object dest, Map src) throws VariableSetException;

  /**
   * Copy the properties from a bean to another bean.  Both beans must be of the same class.
   *
   * @param dest the bean to copy properties to
   * @param src the bean to copy properties from
   */
  void copyProperties(Object dest, Object src) throws VariableSetException;
}

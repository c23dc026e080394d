/*
 * Interface with one void method that accepts a MainApplication instance.
 */
package com.evlenor.hellosuzuki;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}

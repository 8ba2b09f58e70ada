package com.facebook.drawee.base;

/**
 * Lets a holder ask a drawable to free its caches without knowing its type.
 */
public interface DrawableWithCaches {
  /* Clear any expensive internal caches. */
  void dropCaches();
}

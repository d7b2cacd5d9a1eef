// Stand-in for LitePal's base model class, which the served packages here lack; no member is called.
package org.litepal.crud;

/**
 * Empty, unlike LitePal's, which supplies save, update and delete methods.
 */
public class LitePalSupport {
}

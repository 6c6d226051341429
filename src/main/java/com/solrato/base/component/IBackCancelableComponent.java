/*
 * Marker interface that declares no methods.
 */
package com.solrato.base.component;

public interface IBackCancelableComponent {

}

// Stand-in for a Tapjoy action request: the project reads nothing from it.
package com.tapjoy;

public interface TJActionRequest {
}

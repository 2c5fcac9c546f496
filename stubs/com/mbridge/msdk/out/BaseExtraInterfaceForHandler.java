// Stand-in for the Mintegral ad SDK (an ad service): the common type of its ad handlers.
package com.mbridge.msdk.out;

public abstract class BaseExtraInterfaceForHandler {
}

// Stand-in for the TopOn (AnyThink) ad SDK: the material of a self-rendered native ad (this stand-in serves express ads only).
package com.anythink.nativead.api;

public interface ATNativeMaterial {}

// Stand-in for the iFlytek ad SDK's request parameters (com.shu.priory.param.AdParam); nothing is read from it yet.
package com.shu.priory.param;

public class AdParam {
}

package com.bokecc.sskt.net;

 /**
  * Empty package-private class with no members or behavior.
  */
 class OKHttpOptions$1{
}

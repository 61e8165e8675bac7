/*
 * Stand-in for the video platform's native libraries that HandleApplication loads (gnustl_shared, CommonSDK,
 * Encrypt, DPSStream, dsl, dslalien, PlatformSDK, DPRTSPSDK): the build compiles this empty library under each
 * of those names, so that System.loadLibrary finds one on the host. The work of those libraries is done by the
 * Java stand-ins in stubs/java (com.android.business.dpsdk, com.company.NetSDK, com.mm.dss.encrypt).
 */

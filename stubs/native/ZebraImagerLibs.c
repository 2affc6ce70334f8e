/*
 * Stand-in for the vendor's imager libraries that the se4750 server loads when its class loads
 * (libIAL, libSDL, libbarcodereader80). Their natives sit behind com.zebra.adc.decoder.BarCodeReader,
 * whose stand-in (stubs/src/main/java) is plain Java, so these libraries only have to load.
 */
int zebra_imager_libs_stand_in;

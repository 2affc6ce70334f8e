package com.ralvivan;

import org.robolectric.shadows.ShadowSystemProperties;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The handheld the UHF tests run on: an S917V12 (pt.label ST-T013), whose ProductSdk controller
 * (SystemControl2) has a UHF handle (UhfHandle4) on /dev/ttyHS3, powered through the senter_gpio
 * pins; their value nodes are made here, in the test JVM's private /sys. Its brand is Senter, so the
 * shell commands of the device layer (CommShell) go through /system/bin/senteragent: that is the
 * netshell stand-in's. The reader stand-in is then started at the handle's path.
 */
public final class UhfTestHost {
    /**
     * Each pin gets a value file under /sys/class/senter_gpio/<pin>/ that the device layer reads
     * and writes.
     */
    private static final String[] UHF_PINS = {"senter_vcc_uart_en", "senter_uart_sw", "senter_gpio_3p3_en",
            "senter_dc_in_en", "senter_vbatt_en", "senter_gpio_22"};

    private UhfTestHost() {
    }

    public static void selectModel() throws IOException {
        ShadowSystemProperties.override("pt.label", "ST-T013");
        ShadowSystemProperties.override("ro.product.brand", "Senter");
        Path agent = Paths.get("/system/bin/senteragent");
        if (!Files.exists(agent)) {
            Files.createDirectories(agent.getParent());
            Files.createSymbolicLink(agent, Paths.get(System.getProperty("user.dir"), "stubs/host/net/senteragent"));
        }
        for (String pin : UHF_PINS) {
            Path value = Paths.get("/sys/class/senter_gpio", pin, "value");
            Files.createDirectories(value.getParent());
            // Written with "0" only when missing, so a level left by an earlier test in the same
            // JVM is kept.
            if (!Files.exists(value))
                Files.write(value, "0".getBytes());
        }
    }
}

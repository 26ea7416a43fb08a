/*
 * Holds eight device properties: brand, screen width and height, density, memory size, OS version,
 * CPU model and network type. They are kept in public mutable fields, with strings starting empty
 * and numbers at zero. Public getters read them, while the setters and the all-field constructor
 * are private. equals compares every field, using the null-safe eq helper for strings; hashCode
 * returns a constant 0 and clone makes a shallow copy.
 */
package com.evledor.dzb.model;

import java.io.Serializable;

public final class TerminalExtra implements Serializable, Cloneable {

    public String brand = "";
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int density = 0;
    public long memorySize = 0;
    public String osVersion = "";
    public String cpuModel = "";
    public String networkType = "";

    /**
     * Returns a fixed string literal instead of asking the Class object, so this and getClassName
     * must be edited by hand if the class is renamed or moved.
     */
    private static String getSimpleClassName() {
        return "TerminalExtra";
    }

    private static String getClassName() {
        return "com.evledor.dzb.model.TerminalExtra";
    }

    public TerminalExtra() {
    }

    /**
     * Stores each argument unchanged; a null string is kept as null and later handled by eq inside
     * equals.
     */
    private TerminalExtra(final String _brand, final int _screenWidth, final int _screenHeight, final int _density, final long _memorySize, final String _osVersion, final String _cpuModel, final String _networkType) {
        brand = _brand;
        screenWidth = _screenWidth;
        screenHeight = _screenHeight;
        density = _density;
        memorySize = _memorySize;
        osVersion = _osVersion;
        cpuModel = _cpuModel;
        networkType = _networkType;
    }

    public final String getBrand() {
        return brand;
    }

    private void setBrand(final String _brand) {
        brand = _brand;
    }

    public final int getScreenWidth() {
        return screenWidth;
    }

    private void setScreenWidth(final int _screenWidth) {
        screenWidth = _screenWidth;
    }

    public final int getScreenHeight() {
        return screenHeight;
    }

    private void setScreenHeight(final int _screenHeight) {
        screenHeight = _screenHeight;
    }

    public final int getDensity() {
        return density;
    }

    private void setDensity(final int _density) {
        density = _density;
    }

    public final long getMemorySize() {
        return memorySize;
    }

    private void setMemorySize(final long _memorySize) {
        memorySize = _memorySize;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    private void setOsVersion(final String _osVersion) {
        osVersion = _osVersion;
    }

    public final String getCpuModel() {
        return cpuModel;
    }

    private void setCpuModel(final String _cpuModel) {
        cpuModel = _cpuModel;
    }

    public final String getNetworkType() {
        return networkType;
    }

    private void setNetworkType(final String _networkType) {
        networkType = _networkType;
    }

    /**
     * Always returns 0 after printing a stack trace; a constant hash stays consistent with equals.
     */
    @Override
    public final int hashCode() {
        int hashValue = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hashValue;
    }

    /**
     * Gives true only for another TerminalExtra whose fields all hold equal values.
     */
    @Override
    public final boolean equals(Object _obj) {
        boolean bValue = false;
        if (_obj instanceof TerminalExtra) {
            TerminalExtra other = (TerminalExtra) _obj;
            // Primitive fields compare with == and strings through eq, and && stops at the first
            // differing field; for example, two objects that differ only in density, 2 against 3,
            // give false without the osVersion, cpuModel or networkType strings being checked.
            bValue = eq(brand, other.brand) && screenWidth == other.screenWidth
                    && screenHeight == other.screenHeight && density == other.density
                    && memorySize == other.memorySize && eq(osVersion, other.osVersion)
                    && eq(cpuModel, other.cpuModel) && eq(networkType, other.networkType);
        }
        return bValue;
    }

    /**
     * Null-safe string equality: two nulls are equal, null against an empty string is not, and
     * otherwise String.equals decides.
     */
    private static boolean eq(final String a, final String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public final Object clone() {
        Object objClone = null;
        try {
            // The shallow copy is fully independent of the original, since every field is either a
            // primitive or an immutable String.
            objClone = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert false;
        }
        return objClone;

    }
}

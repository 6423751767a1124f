/*
 * Pairs a terminal code with a name; toString exposes only the name.
 */
package com.welvitor.csdw.entity.jiake;

/**
 * 终端
 */
public class TerminalItem {

    private String terminalCode;
    private String terminalName;

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    /**
     * A widget that renders items by toString, such as an ArrayAdapter, shows the name, while the
     * code stays reachable through getTerminalCode.
     */
    @Override
    public String toString() {
        return terminalName;
    }
}

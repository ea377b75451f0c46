package com.ixsario.housekeeping.config;

/**
 * What RegisterActivity does; its ordinal travels as the "type" extra (0 register, 1 forgot
 * password).
 */
public enum OperatorType {
    Register,
    ForgetPwd
}

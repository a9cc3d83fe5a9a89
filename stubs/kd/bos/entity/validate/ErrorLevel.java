// Stand-in for the host's validation message level.
package kd.bos.entity.validate;

public enum ErrorLevel {
    Error
}

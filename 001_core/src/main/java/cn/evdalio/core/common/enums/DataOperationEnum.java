/*
 * Names three kinds of data access: view, edit and delete.
 */
package cn.evdalio.core.common.enums;

public enum DataOperationEnum {
    VIEW, EDIT, DELETE;
}

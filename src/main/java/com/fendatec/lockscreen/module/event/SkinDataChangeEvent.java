/*
 * An empty final class whose instances differ only by type, not content.
 */
package com.fendatec.lockscreen.module.event;

public final class SkinDataChangeEvent {
}

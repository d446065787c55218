package com.tc.dragonwell.custom;

/**
 * Callback of a {@link TopBar}'s two buttons. Implementers name the left (back/cancel) button
 * onBack or onCancel and the right (action/confirm/save) button onAction, onConfirm or onSave;
 * the names they leave out do nothing.
 */
public interface DialogActionListener {
	/**
	 * All are no-ops; each button calls every one of its names, so overriding two of them runs
	 * both.
	 */
	default void onBack() {
	}

	default void onCancel() {
	}

	default void onAction() {
	}

	default void onConfirm() {
	}

	default void onSave() {
	}
}

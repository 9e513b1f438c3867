/*
 * Receives the user's choice for resolving a re-login conflict.
 */
package com.ixvivik.presence.presentation.ui.fragments;

public interface SolveReLoginConflictDecision {

  void shouldGenerateNewIdentifiers();

  void shouldEraseEverything();

}

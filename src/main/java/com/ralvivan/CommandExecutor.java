/*
 * Single-method callback given an OnuCmdManager; it declares no checked exceptions.
 */
package com.ralvivan;

public interface CommandExecutor
{
    void execute(OnuCmdManager cmdManager);
}

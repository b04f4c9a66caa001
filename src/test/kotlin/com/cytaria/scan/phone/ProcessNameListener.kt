/*
 * Sets the JVM's process name to the app package before any test by overwriting the process's own
 * command-line memory.
 */
package com.cytaria.scan.phone

import java.io.RandomAccessFile
import java.io.File
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The host's part of a run (not the app's): Android's zygote leaves the package name, NUL-padded, in
 * /proc/self/cmdline, which PSMyApplication's process check reads. Before any test, this writes the
 * name over the JVM's argv area (arg_start..arg_end, fields 48 and 49 of /proc/self/stat) once.
 */
class ProcessNameListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        setProcessName("com.cytaria.scan.phone")
    }

    companion object {
        fun setProcessName(name: String) {
            val stat = File("/proc/self/stat").readText()
            // Splitting after the last ')' skips field 2, the command name, which may itself hold
            // spaces or parentheses.
            val fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ")
            // fields[0] is field 3 (state), so field N is fields[N - 3]
            val start = fields[48 - 3].toLong()
            val end = fields[49 - 3].toLong()
            // The zero-filled buffer covers the whole argv area, so the name is NUL-padded; a name
            // longer than the area makes copyInto throw.
            val bytes = ByteArray((end - start).toInt())
            name.toByteArray().copyInto(bytes)
            RandomAccessFile("/proc/self/mem", "rw").use {
                it.seek(start)
                it.write(bytes)
            }
        }
    }
}

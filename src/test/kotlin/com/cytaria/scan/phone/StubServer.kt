/*
 * A test helper that runs the Python stub server as a child process on the fixed port 8765,
 * optionally with a data file of its own, and exposes the path where submitted feedback lands.
 * close() stops the process, so tests use it in a use block.
 */
package com.cytaria.scan.phone

import java.io.File

/** Runs stubs/server/stub_server.py on the port of R.string.api_base_url, with a data file of the test's own. */
class StubServer(data: String? = null) : AutoCloseable {
    private val root = System.getProperty("project.root", "..")
    /**
     * Deleted at once, so only a unique path is reserved for the server to write to.
     */
    val feedback: File = File.createTempFile("feedback", ".jsonl").apply { delete() }
    private val process: Process

    init {
        val args = mutableListOf("python3", "$root/stubs/server/stub_server.py", "--port", "8765", "--feedback", feedback.path)
        if (data != null) {
            val file = File.createTempFile("data", ".json").apply { writeText(data) }
            args += listOf("--data", file.path)
        }
        process = ProcessBuilder(args).redirectErrorStream(true).start()
        // Blocks until the server prints its first line or ends.
        process.inputStream.bufferedReader().readLine()
    }

    override fun close() {
        process.destroy()
        process.waitFor()
    }

    companion object {
        /** The shipped data file with the update's versionId, mustUpdate and status replaced. */
        fun dataWithUpdate(versionId: String, mustUpdate: String = "0", status: Int = 1): String =
            File(System.getProperty("project.root", ".."), "stubs/server/data.json").readText()
                .replace("\\\"versionId\\\": \\\"1.0.0\\\"", "\\\"versionId\\\": \\\"$versionId\\\"")
                .replace("\\\"mustUpdate\\\": \\\"0\\\"", "\\\"mustUpdate\\\": \\\"$mustUpdate\\\"")
                .replace("\"status\": 1,", "\"status\": $status,")
    }
}

/*
 * Stores a device ID in files named .deviceId as the text "ID,signature", where the signature is
 * the MD5 of the ID followed by a private key. getFileDirs builds the folder list, with the app's
 * own files directory first and then folders under external storage. getIDFromFile returns the
 * first ID whose signature checks out, detectBackup lists the folders whose file is missing,
 * empty, invalid or a directory, and restoreBackup writes the valid ID back into just those. A
 * boolean flag is also kept in SharedPreferences.
 */
package com.evdanix.unique_id

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import okio.buffer
import okio.source
import okio.sink

object FileUtils {
    val TAG = FileUtils::class.java.simpleName
    private const val SIGNKEY = "<SIGN_KEY>"
    val SP_FILE_NAME = "unique_id"
    val SP_MSA_SUPPORT_KEY = "MSA_SUPPORT"
    val FILE_NAME = ".deviceId"

    private val DIRS: ArrayList<String> = arrayListOf("/ExampleCo/files", "/", "/Tencent", "/alipay")
    private val ALL_CHILDREN_DIRS = arrayListOf( "/", "/Tencent/MicroMsg", "/Tencent/MobileQQ", "/alipay/com.eg.android.AlipayGphone")

    /**
     * Each byte becomes two hex digits: negative bytes are shifted up by 256 into 0..255, and
     * values below 16 get a leading zero, e.g. -1 gives "ff" and 10 gives "0a", so a 16-byte MD5
     * digest yields 32 characters.
     */
    fun bytesToHex(bytes: ByteArray, upperCase: Boolean): String {
        val md5str = StringBuffer()
        var tmp: Int
        for (i in bytes.indices) {
            tmp = bytes[i].toInt()
            if (tmp < 0)
                tmp += 256
            if (tmp < 16)
                md5str.append("0")
            md5str.append(Integer.toHexString(tmp))
        }
        return if (upperCase) md5str.toString().toUpperCase() else md5str.toString().toLowerCase()
    }

    // 文件内容格式为 "ID,签名"
    fun checkContent(content: String): Boolean {
        val split = content.split(",")
        // Exactly one comma is required: an ID that contains a comma fails, and an empty string
        // splits into a single part and fails.
        return split.size == 2 && getSign(split[0]) == split[1]
    }

    fun deleteAllFile() {
        val fileDirs = getFileDirs()
        for (fileDir in fileDirs) {
            val file = File(fileDir, FILE_NAME)
            if (file.exists()){
                file.delete()
            }
        }
    }



    fun detectBackup(): List<File> {
        val filesNeedBackup = ArrayList<File>()
        try {
            val fileDirs = getFileDirs()
            for (fileDir in fileDirs) {
                val file = File(fileDir, FILE_NAME)
                when {
                    // A directory with the file's name is deleted and its folder is queued for
                    // rewriting.
                    file.isDirectory -> {
                        file.delete()
                        filesNeedBackup.add(fileDir)
                    }
                    else -> {
                        // readFile returns "" for a missing file, so missing files are queued here
                        // too.
                        val fileContent = readFile(file)
                        if (fileContent == null || fileContent.length == 0 || !checkContent(fileContent)) {
                            filesNeedBackup.add(fileDir)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception ends the scan, and the folders collected so far are still returned.
            Log.e(TAG, "检测备份异常\n" + e.message)
        }

        return filesNeedBackup
    }


    fun getFileDirs(): List<File> {
        val fileDirs = ArrayList<File>()

        // Coming first, the private files directory wins in getIDFromFile when valid files
        // disagree.
        fileDirs.add(ApplicationsHelper.context().filesDir)

        val sdcardDir = Environment.getExternalStorageDirectory()
        val sdcardRoot = sdcardDir.absolutePath + File.separator
        for (dir in DIRS) {
            fileDirs.add(File(sdcardRoot, dir))
        }
        // 目录存在且非空时取其所有子目录，否则使用该目录本身
        for (dir in ALL_CHILDREN_DIRS) {
            // An absent or empty folder is added itself; otherwise only its direct subdirectories
            // are added, e.g. a folder holding subfolders a and b contributes a and b, but not the
            // folder itself or plain files.
            val file = File(sdcardRoot, dir)
            val list = file.list()
            if (!file.exists() || list == null || list.isEmpty()) {
                fileDirs.add(file)
            } else {
                val files = file.listFiles()
                if (files != null) {
                    for (file1 in files) {
                        if (file1.isDirectory) {
                            fileDirs.add(file1)
                        }
                    }
                }
            }
        }
        return fileDirs
    }

    fun getIDFromFile(): String {
        for (fileDir in getFileDirs()) {
            val file = File(fileDir, FILE_NAME)
            val fileContent = readFile(file)
            if (fileContent != null) {
                Log.i(TAG, fileDir.absolutePath + " = " + fileContent)
                if (checkContent(fileContent)) {
                    // The ID is the text before the comma.
                    return fileContent.split(",")[0]
                }
            }
        }
        return ""
    }

    fun getMD5(message: String, upperCase: Boolean = false): String {
        var md5str = ""
        try {
            // If MD5 is unavailable, getInstance throws, the catch logs it and an empty string is
            // returned.
            val digest: MessageDigest? = MessageDigest.getInstance("MD5")
            digest?.let {
                val bs = digest!!.digest(message.toByteArray())
                md5str = bytesToHex(bs, upperCase)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return md5str
    }

    fun getMSASupportStatusFromSP(): Boolean {
        // Returns true when no value has been saved yet.
        return ApplicationsHelper.context()
                .getSharedPreferences(FileUtils.SP_FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(FileUtils.SP_MSA_SUPPORT_KEY, true)
    }

    /**
     * e.g. getSign("abc") is the lowercase hex MD5 of "abc" followed by the key.
     */
    fun getSign(content: String) = (content + SIGNKEY).MD5()

    /**
     * Produces exactly the text that checkContent accepts.
     */
    fun getSignedID(content: String) = "$content,${getSign(content)}"

    fun readFile(file: File): String? {
        val sb = StringBuffer()

        try {
            when {
                // A missing file or a directory reads as "", not null.
                !file.exists() -> return ""
                file.isDirectory -> return ""
                else -> {
                    val source = file.source().buffer()
                    var tmp: String?
                    while (true) {
                        // readUtf8Line strips line endings and the lines are joined with nothing
                        // between them, so a trailing newline does not break the signature check.
                        tmp = source.readUtf8Line()
                        if (tmp != null) {
                            sb.append(tmp)
                        } else {
                            break
                        }
                    }
                    source.close()
                    return sb.toString()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    fun restoreBackup() {
        try {
            val filesNeedBackup = detectBackup()
            if (filesNeedBackup.isEmpty()) {
                return
            }
            // Writes happen only when some file already holds a valid ID; otherwise nothing is
            // restored here.
            val idFromFile = getIDFromFile()
            if (idFromFile.length > 0) {
                writeToDirs(getSignedID(idFromFile), filesNeedBackup)
            }
        } catch (e: Exception) {
            Log.e(TAG, "恢复备份异常\n" + e.message)
        }
    }

    fun saveMSASupportStatusToSP(status: Boolean) {
        // apply saves the value to disk asynchronously.
        ApplicationsHelper.context().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(SP_MSA_SUPPORT_KEY, status)
                .apply()
    }

    fun writeFile(file: File, content: String) {
        try {
            // Deleting first and then creating the file makes sure old content is replaced.
            if (file.exists()){
                file.delete()
            }
            if (!file.exists())
                file.createNewFile()
            val sink = file.sink().buffer()
            sink.writeUtf8(content)
            sink.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * By default every folder from getFileDirs is written; a failure in one folder is swallowed so
     * the others are still written.
     */
    fun writeToDirs(content: String, dirs: List<File> = getFileDirs()) {
        for (fileDir in dirs) {
            try {
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                writeFile(File(fileDir, FILE_NAME), content)
            } catch (ignored: Exception) {
            }
        }
    }
}

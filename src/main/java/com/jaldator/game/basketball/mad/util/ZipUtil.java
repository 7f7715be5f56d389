/*
 * Extracts each file entry of a zip archive into one output directory, naming each output file by
 * AppUtils.md5 of the entry name. Because that hash uses only the part after the last '/', files
 * land flat in outDir whatever their folder, and entries with the same base name overwrite each
 * other. Folder entries and the parent folders of nested files are still created as directories.
 */
package com.jaldator.game.basketball.mad.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
    /** 
     * 解压文件，文件以其名称的md5值保存在解压路径下 
     * @param zipFile 压缩包 
     * @param outDir 解压路径 
     */  
    @SuppressWarnings("rawtypes")  
    public static void unzip(File zipFile, File outDir) throws IOException {  
        ZipFile zipfile = null;  
        FileOutputStream outputStream = null;  
        InputStream inputStream = null;  
        File fileSrcDirPath = null;  
        // A failure to open or read the archive is printed and rethrown unchanged, and the outer
        // finally closes the archive either way.
        try {  
            zipfile = new ZipFile(zipFile);  
            //遍历zip文件  
            Enumeration enumeration = zipfile.entries();  
            ZipEntry zipEntry = null;  
            fileSrcDirPath = outDir;  
            fileSrcDirPath.mkdirs();  
            while (enumeration.hasMoreElements()) {  
                zipEntry = (ZipEntry)enumeration.nextElement();  
                //如果是文件夹  
                String fileEntryPath = zipEntry.getName();  
                // Directory names end in '/', which is dropped before the folder is created under
                // outDir.
                if (zipEntry.isDirectory()) {  
                    //获取得压缩包中文件夹路径  
                    fileEntryPath = fileEntryPath.substring(0,  
                            fileEntryPath.length() - 1);    
                    //创建文件夹  
                    new File(fileSrcDirPath.getPath() + File.separator + fileEntryPath).mkdirs();  
                } else {  
                    //如果在压缩包中是在文件夹中  
                    int position = fileEntryPath.lastIndexOf("/");  
                    // A '/' marks an entry inside a folder; that folder is created even though the
                    // file itself is written directly into outDir.
                    if (position != -1) {  
                        //创建文件夹  
                        new File(fileSrcDirPath.getPath() + File.separator +   
                                fileEntryPath.substring(0, position)).mkdirs();  
                    }  
                    //创建文件  
                    fileEntryPath = AppUtils.md5(zipEntry.getName());
                    File objFile = new File(fileSrcDirPath.getPath() + File.separator + fileEntryPath );  
                    try {  
                        inputStream = zipfile.getInputStream(zipEntry);//得到输入流  
                        outputStream = new FileOutputStream(objFile);                           
                        // Copies in 1 KB chunks until read returns -1 at the end of the entry.
                        byte[] buffer = new byte[1024];  
                        int readBytes = 0;                             
                        //将输入流写到输出流中  
                        while ((readBytes = inputStream.read(buffer)) != -1) {  
                            outputStream.write(buffer, 0, readBytes);  
                        }  
                        outputStream.flush(); //写到磁盘中  
                    } catch (IOException e) {   
                        e.printStackTrace();  
                        // A copy error is wrapped in a new IOException that carries the cause text
                        // in its message, and it stops the loop, so later entries are not
                        // extracted.
                        throw new IOException("解压失败：" + e.toString());  
                    } finally {  
                        // The stream variables are reused across entries, so each entry's streams
                        // are closed here before the next entry opens new ones; errors on close
                        // are ignored.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {}
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {}
                        }
                    }  
                }   
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
            throw e;  
        } finally {  
            if (zipfile != null) {  
                try {  
                    zipfile.close();  
                } catch (IOException e) {}  
            }  
        }  
    } 
}

#!/bin/sh
# Starts MP3Player in MicroEmulator's window, with the memory card (root SDCard) under target/phone.
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
CP=target/classes:$(cat target/classpath.txt)
mkdir -p target/phone/.microemulator/filesystem/SDCard
java -Duser.home=target/phone -cp "$CP" Phone --impl org.microemu.cldc.file.FileSystem MP3Player

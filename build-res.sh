#!/bin/sh
# Unpacks the AARs given as arguments into target/aar, puts their classes into target/classes,
# and links src/main/res with theirs by Debian's aapt into R classes and target/amol.ap_.
set -e
mkdir -p target/aar target/classes target/gen
res=
for aar; do
  d=target/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    res="$res -S $d/res"
  fi
done
aapt package -f -m --auto-add-overlay -J target/gen -M src/main/AndroidManifest.xml \
  -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -F target/amol.ap_ \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate
javac -nowarn -d target/classes $(find target/gen -name R.java)

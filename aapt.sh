# Makes R.java for the app and for every library package (same ids), and target/resources.ap_,
# the resource apk Robolectric reads; unpacks the AARs' classes into target/classes.
set -e
T=target; mkdir -p $T/classes $T/gen; RES=""; PKGS=""
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d && unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d $d/res ]; then
    # aapt2-isms that Debian's aapt rejects
    find $d/res -path '*/values*.xml' -exec sed -i -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} +
    find $d/res -path '*/layout*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES="$RES -S $d/res"
  fi
  [ -s $d/R.txt ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" -J $T/gen -F $T/resources.ap_
